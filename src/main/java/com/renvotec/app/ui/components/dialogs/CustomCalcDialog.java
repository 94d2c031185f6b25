package com.renvotec.app.ui.components.dialogs;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.maltaisn.calcdialog.CalcDialog;

public class CustomCalcDialog extends CalcDialog {
    /**
     * Optional; when null, dismissal is not reported.
     */
    public CalcDismissListener dismissListener;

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
