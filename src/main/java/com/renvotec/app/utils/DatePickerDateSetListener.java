/*
 * Writes the date chosen in a DatePickerDialog into a shared Calendar and shows it, formatted by
 * ConvertUtils.formatDate, in an EditText. Both kinds run the same steps.
 */
package com.renvotec.app.utils;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

public final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final int dateKind;
    /**
     * Changed in place, so the caller that passed this Calendar sees the picked date afterwards;
     * DocumentActionClickListener kind 1 passes its Calendar here.
     */
    public final Calendar calendar;
    public final EditText dateText;

    public DatePickerDateSetListener(Calendar calendar, EditText dateText, int kind) {
        dateKind = kind;
        this.calendar = calendar;
        this.dateText = dateText;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (dateKind) {
            case 0: {
                Calendar sD = this.calendar;
                sD.set(Calendar.YEAR, year);
                // DatePicker delivers a zero-based month, matching Calendar.MONTH, so it is stored
                // unchanged. Only year, month and day are set, so the time-of-day fields keep
                // their previous values.
                sD.set(Calendar.MONTH, month);
                sD.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dateStr = ConvertUtils.formatDate(sD.getTime());

                dateText.setText(dateStr);
            }
            break;
            default: {
                Calendar payDate = this.calendar;
                payDate.set(Calendar.YEAR, year);
                payDate.set(Calendar.MONTH, month);
                payDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String payDateStr = ConvertUtils.formatDate(payDate.getTime());
                dateText.setText(payDateStr);
            }
            break;
        }
    }
}
