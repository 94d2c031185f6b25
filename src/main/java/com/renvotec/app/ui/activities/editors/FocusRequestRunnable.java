/*
 * Runs a deferred UI action on an editor activity, chosen by type. Type 0 restarts the app from
 * the cloud database screen. Every other type moves focus to the activity's name, value or caption
 * field and then calls its resetKeyboardHandler. The activity is cast to the class each type
 * expects, so a type paired with the wrong activity throws ClassCastException when run.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.CommonUtils;

public final class FocusRequestRunnable implements Runnable {
    /**
     * 1 ContrasActivity, 2 CustomColumnBaseActivity, 3 CustomListItemActivity, 4 DocLinesActivity,
     * 5 PrintFormActivity, 6 PrintValueActivity, 7 StoreActivity, 8 TagItemActivity, 9
     * TovarActivity, and any other value besides 0 TovarGroupActivity.
     */
    public final int type;
    public final BaseActivity activity;

    public FocusRequestRunnable(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        switch (this.type) {
            // Type 0 is CloudDbActivity.restartApp: the app starts again from its launcher.
            case 0:
                CloudDbActivity cloudDbActivity = (CloudDbActivity) baseActivity;
                cloudDbActivity.getClass();
                CommonUtils.restartApp(cloudDbActivity);
                return;
            case 1:
                ContrasActivity contrasActivity = (ContrasActivity) baseActivity;
                // Focus is requested before resetKeyboardHandler runs, so the handler is reset
                // with the field already focused; the other branches keep this order.
                contrasActivity.nameText.requestFocus();
                contrasActivity.resetKeyboardHandler();
                return;
            case 2:
                CustomColumnBaseActivity customColumnBaseActivity = (CustomColumnBaseActivity) baseActivity;
                customColumnBaseActivity.nameEditText.requestFocus();
                customColumnBaseActivity.resetKeyboardHandler();
                return;
            case 3:
                CustomListItemActivity customListItemActivity = (CustomListItemActivity) baseActivity;
                // Here the value field gets focus, not a name field.
                customListItemActivity.valueEditText.requestFocus();
                customListItemActivity.resetKeyboardHandler();
                return;
            case 4:
                int i3 = DocLinesActivity.defaultValue;
                DocLinesActivity docLinesActivity = (DocLinesActivity) baseActivity;
                docLinesActivity.nameEditText.requestFocus();
                docLinesActivity.resetKeyboardHandler();
                return;
            case 5:
                PrintFormActivity printFormActivity = (PrintFormActivity) baseActivity;
                printFormActivity.nameEdit.requestFocus();
                printFormActivity.resetKeyboardHandler();
                return;
            case 6:
                PrintValueActivity printValueActivity = (PrintValueActivity) baseActivity;
                // PrintValueActivity's caption field takes the focus.
                printValueActivity.edtCaption.requestFocus();
                printValueActivity.resetKeyboardHandler();
                return;
            case 7:
                StoreActivity storeActivity = (StoreActivity) baseActivity;
                storeActivity.nameEdit.requestFocus();
                storeActivity.resetKeyboardHandler();
                return;
            case 8:
                TagItemActivity tagItemActivity = (TagItemActivity) baseActivity;
                tagItemActivity.nameInput.requestFocus();
                tagItemActivity.resetKeyboardHandler();
                return;
            case 9:
                TovarActivity tovarActivity = (TovarActivity) baseActivity;
                tovarActivity.nameEditText.requestFocus();
                tovarActivity.resetKeyboardHandler();
                return;
            default:
                // The default also catches 10 and any unexpected type, which all cast to
                // TovarGroupActivity.
                TovarGroupActivity tovarGroupActivity = (TovarGroupActivity) baseActivity;
                tovarGroupActivity.nameEditText.requestFocus();
                tovarGroupActivity.resetKeyboardHandler();
                return;
        }
    }
}
