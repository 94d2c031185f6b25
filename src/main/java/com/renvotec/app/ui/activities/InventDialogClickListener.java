/*
 * Dialog button handler for SelectForInventActivity whose action is fixed by the mode given at
 * construction. Mode 0 reloads the tovars for the activity's docId and rebuilds the options menu.
 * Any other mode closes the activity.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;

public final class InventDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final SelectForInventActivity activity;

    public InventDialogClickListener(SelectForInventActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                activity.selectForInventPresenter.loadTovars(activity.docId, false, true);
                activity.invalidateOptionsMenu();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
