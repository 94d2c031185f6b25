package com.renvotec.app.ui.fragments.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DateRangePickerShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DateRangePickerDialog pickerDialog;

    public DateRangePickerShowListener(AlertDialog dialog, DateRangePickerDialog pickerDialog){
        this.dialog = dialog;
        this.pickerDialog = pickerDialog;
    }

    /**
     * Set on show so that the positive button can be reached. Its clicks go to
     * DateRangeButtonListener.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DateRangeButtonListener(this.dialog, pickerDialog));
    }
}
