/*
 * Turns a day picked in a DatePickerDialog into a java.util.Date at local midnight and hands it to
 * an optional callback.
 */
package com.renvotec.app.utils;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.renvotec.app.data.callbacks.DateSelectCallback;

import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final DateSelectCallback callback;
    public DatePickerListener(DateSelectCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // getInstance starts from the current moment in the default zone. Every time field is then
        // zeroed, so only the picked day remains.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        // DatePicker and Calendar both count months from zero (for example, 0 is January), so the
        // value passes through unchanged.
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        if(callback != null) {
            callback.onDateSelected(date.getTime());
        }
    }
}
