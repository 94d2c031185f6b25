/*
 * Click listener that runs an optional completion callback and then dismisses an AlertDialog; both
 * kinds behave identically.
 */
package com.renvotec.app.utils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.data.callbacks.BaseCallback;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final BaseCallback callback;
    public final AlertDialog dialog;
    public final int dialogKind;

    public DialogDismissClickListener(BaseCallback callback, AlertDialog dialog, int kind) {
        this.dialogKind = kind;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (dialogKind) {
            // onComplete runs before dismiss, so the callback executes while the dialog is still
            // showing. A null callback only skips this call, but dialog must be non-null because
            // dismiss is called unconditionally.
            case 0: {
                if (callback != null) {
                    callback.onComplete();
                }
                dialog.dismiss();
            }
            break;
            default: {
                if (callback != null) {
                    callback.onComplete();
                }
                dialog.dismiss();
            }
            break;
        }
    }
}
