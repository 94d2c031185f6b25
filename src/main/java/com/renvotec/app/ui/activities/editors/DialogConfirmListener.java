/*
 * Confirms leaving an editor from a dialog. Kind picks which of nine editor screen types the
 * activity is, and each one gets cancelClose with the stored value and true. The dialog's own
 * which argument is ignored, so the value fixed at construction decides what is passed on.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;

import com.renvotec.app.ui.activities.BaseActivity;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseActivity activity;
    /**
     * Passed through unchanged as the first argument of cancelClose.
     */
    public final int value;

    public DialogConfirmListener(BaseActivity baseActivity, int value, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.value;
        BaseActivity baseActivity = this.activity;
        switch (this.kind) {
            case 0:
                ((ContrasActivity) baseActivity).cancelClose(i2, true);
                return;
            case 1:
                ((CustomColumnBaseActivity) baseActivity).cancelClose(i2, true);
                return;
            case 2:
                ((CustomListItemActivity) baseActivity).cancelClose(i2, true);
                return;
            case 3:
                ((DocumentActivity) baseActivity).cancelClose(i2, true);
                return;
            case 4:
                ((ExpenseActivity) baseActivity).cancelClose(i2, true);
                return;
            case 5:
                ((PrintFormActivity) baseActivity).cancelClose(i2, true);
                return;
            case 6:
                ((PrintValueActivity) baseActivity).cancelClose(i2, true);
                return;
            case 7:
                ((StoreActivity) baseActivity).cancelClose(i2, true);
                return;
            // Kinds 8 and up go to the tag item screen.
            default:
                ((TagItemActivity) baseActivity).cancelClose(i2, true);
                return;
        }
    }
}
