package com.renvotec.app.ui.activities.editors;

import android.content.DialogInterface;

import com.renvotec.app.ui.activities.BaseActivity;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseActivity activity;
    public final int value;

    /**
     * The constructor takes value before kind, the opposite of how they read. Callers must pass
     * them in that order.
     */
    public DialogConfirmListener(BaseActivity baseActivity, int value, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.value;
        BaseActivity baseActivity = this.activity;
        // Kinds 0 to 7 map to ContrasActivity, CustomColumnBaseActivity, CustomListItemActivity,
        // DocumentActivity, ExpenseActivity, PrintFormActivity, PrintValueActivity and
        // StoreActivity. Any other kind treats the activity as TagItemActivity. Each calls
        // cancelClose with value and true.
        switch (this.kind) {
            case 0:
                int i3 = ContrasActivity.DEFAULT_VALUE;
                ((ContrasActivity) baseActivity).cancelClose(i2, true);
                return;
            case 1:
                int i4 = CustomColumnBaseActivity.DEFAULT_CODE;
                ((CustomColumnBaseActivity) baseActivity).cancelClose(i2, true);
                return;
            case 2:
                int i5 = CustomListItemActivity.DEFAULT_CODE;
                ((CustomListItemActivity) baseActivity).cancelClose(i2, true);
                return;
            case 3:
                int i6 = DocumentActivity.DEFAULT_ID;
                ((DocumentActivity) baseActivity).cancelClose(i2, true);
                return;
            case 4:
                int i7 = ExpenseActivity.DEFAULT_ID;
                ((ExpenseActivity) baseActivity).cancelClose(i2, true);
                return;
            case 5:
                int i8 = PrintFormActivity.NO_RESULT_CODE;
                ((PrintFormActivity) baseActivity).cancelClose(i2, true);
                return;
            case 6:
                int i9 = PrintValueActivity.DEFAULT_ID;
                ((PrintValueActivity) baseActivity).cancelClose(i2, true);
                return;
            case 7:
                int i10 = StoreActivity.REQUEST_NONE;
                ((StoreActivity) baseActivity).cancelClose(i2, true);
                return;
            default:
                int i11 = TagItemActivity.DEFAULT_ID;
                ((TagItemActivity) baseActivity).cancelClose(i2, true);
                return;
        }
    }
}
