/*
 * Writes a date picked in a DatePickerDialog to the close-document year, month and day prefs, then
 * calls the callback. Every action does the same.
 */
package com.renvotec.app.ui.fragments.settings;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int action;
    public final BaseCallback callback;

    public DateSetListener(BaseCallback baseCallback, int action) {
        this.action = action;
        this.callback = baseCallback;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.action) {
            default:
                StockApp.getPrefsManager().closeDocumentYear.setValue(year);
                // The month is stored as the dialog reports it, zero-based, so March is saved as
                // 2.
                StockApp.getPrefsManager().closeDocumentMonth.setValue(month);
                StockApp.getPrefsManager().closeDocumentDay.setValue(dayOfMonth);
                // Runs after all three prefs are written, so the callback sees the full date; a
                // null callback would throw only after they are saved.
                this.callback.onComplete();
                return;
            case 0:
                StockApp.getPrefsManager().closeDocumentYear.setValue(year);
                StockApp.getPrefsManager().closeDocumentMonth.setValue(month);
                StockApp.getPrefsManager().closeDocumentDay.setValue(dayOfMonth);
                this.callback.onComplete();
                return;
        }
    }
}
