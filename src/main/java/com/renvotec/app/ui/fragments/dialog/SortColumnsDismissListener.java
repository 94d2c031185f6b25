/*
 * Forwards the sort dialog's dismissal to its callback's onDismiss, whatever caused it; that
 * callback must be set.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.content.DialogInterface;

public final class SortColumnsDismissListener implements DialogInterface.OnDismissListener {

    public final SortColumnsDialog dialog;

    public SortColumnsDismissListener(SortColumnsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.callback.onDismiss();
    }
}
