package com.renvotec.app.ui.components.views.customcolumns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.renvotec.app.utils.ConvertUtils;

import java.util.Calendar;

public final class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final EditText dateField;

    public CalendarDateSetListener(Calendar calendar, EditText dateField) {
        this.calendar = calendar;
        this.dateField = dateField;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = this.calendar;
        // Fields 1, 2 and 5 are Calendar YEAR, MONTH and DAY_OF_MONTH. DatePicker months are
        // zero-based like Calendar's, and the time of day is left unchanged.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, day);
        dateField.setText(ConvertUtils.formatDate(calendar.getTime()));
    }
}
