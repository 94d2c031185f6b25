package com.renvotec.app.ui.fragments.dialog;

import android.content.DialogInterface;

import app.listeners.ClickHandler;

public final class CrashDialogShowListener implements DialogInterface.OnShowListener {

    public final CrashDialog dialog;

    public CrashDialogShowListener(CrashDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Runs once the dialog is shown so that the handler can be set on the positive button. Mode 11
     * selects the handler's action.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new ClickHandler(this.dialog, 11));
    }
}
