/*
 * Writes a date picked in a DatePickerDialog into a shared Calendar and shows it, formatted, in
 * the given text field. The Calendar is changed in place, so whoever created the listener sees the
 * new year, month and day afterwards.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.renvotec.app.utils.ConvertUtils;

import java.util.Calendar;

public final class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Shared with the creator, and each pick overwrites only its date fields.
     */
    public final Calendar calendar;
    public final EditText dateField;

    public CalendarDateSetListener(Calendar calendar, EditText dateField) {
        this.calendar = calendar;
        this.dateField = dateField;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = this.calendar;
        // DatePicker months are zero-based like Calendar's, and the time of day is left unchanged.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        dateField.setText(ConvertUtils.formatDate(calendar.getTime()));
    }
}
