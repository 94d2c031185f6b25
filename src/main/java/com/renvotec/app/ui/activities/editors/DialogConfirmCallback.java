/*
 * Picks one of four editor activities by kind and opens the color dialog with a callback bound to
 * that same activity. Kind 0 means CustomListItemActivity, 1 StoreActivity, 2 TagItemActivity, and
 * any other value TovarGroupActivity. The stored activity must have the runtime type that matches
 * kind, or the cast throws ClassCastException.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.DialogUtils;

/**
 * Opens the color dialog for one of four editors once a confirmation completes, passing color
 * through unchanged.
 */
public final class DialogConfirmCallback implements BaseCallback {
    public final BaseActivity activity;
    public final int color;
    /**
     * Selector for the target activity type; it has to agree with the class of activity.
     */
    public final int kind;
    public DialogConfirmCallback(BaseActivity activity, int color, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void onComplete() {
        int color = this.color;
        // The default branch catches every value other than 0, 1 and 2. For example, kind 3 or -1
        // both cast to TovarGroupActivity.
        switch (this.kind) {
            default:
                TovarGroupActivity tovarGroupActivity = (TovarGroupActivity) activity;
                // The discarded getClass() call throws NullPointerException when the activity is
                // null, before any dialog is built.
                tovarGroupActivity.getClass();
                DialogUtils.showColorDialog(tovarGroupActivity, color, new TovarGroupSwitchListener(tovarGroupActivity));
                return;
            case 0:
                CustomListItemActivity customListItemActivity = (CustomListItemActivity) activity;
                customListItemActivity.getClass();
                DialogUtils.showColorDialog(customListItemActivity, color, new CustomListItemCallback(customListItemActivity));
                return;
            case 2:
                TagItemActivity tagItemActivity = (TagItemActivity) activity;
                tagItemActivity.getClass();
                DialogUtils.showColorDialog(tagItemActivity, color, new TagItemColorCallback(tagItemActivity));
                return;
            case 1:
                StoreActivity storeActivity = (StoreActivity) activity;
                storeActivity.getClass();
                DialogUtils.showColorDialog(storeActivity, color, new StoreColorCallback(storeActivity));
                return;
        }
    }
}
