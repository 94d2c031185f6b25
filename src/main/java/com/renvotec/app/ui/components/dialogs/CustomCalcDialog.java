package com.renvotec.app.ui.components.dialogs;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.maltaisn.calcdialog.CalcDialog;

public class CustomCalcDialog extends CalcDialog {
    /**
     * Optional; when null, dismissal is not reported.
     */
    public CalcDismissListener dismissListener;
    /**
     * Gets the entered value. The library hands it to the host activity (see CalcDialogCallback),
     * which passes it on to this callback.
     */
    public CalcDialog.CalcDialogCallback calcCallback;

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal runs before the listener is notified.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface CalcDismissListener {
        void onDismiss();
    }
}
