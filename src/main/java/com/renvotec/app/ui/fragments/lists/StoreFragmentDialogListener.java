/*
 * Handles the positive button of StoreFragment's dialogs. Code 0, used by the sort dialog, reloads
 * the list with clearing and then rebuilds the options menu so the icons refresh. Any other code,
 * such as the 1 passed by the store-limit message, opens the paywall with STORES as its source
 * screen.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.ui.activities.HelpContentActivity;

public final class StoreFragmentDialogListener implements DialogInterface.OnClickListener {
    // 0 reloads the list, any other value opens the paywall
    public final int type;
    public final StoreFragment storeFragment;

    public StoreFragmentDialogListener(StoreFragment storeFragment, int type) {
        this.type = type;
        this.storeFragment = storeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                StoreFragment storeFragment = this.storeFragment;
                storeFragment.refreshList(true);
                storeFragment.activity.invalidateOptionsMenu();
                return;
            default:
                HelpContentActivity.startWithPaywall(this.storeFragment.activity, PaywallSourceScreen.STORES);
                return;
        }
    }
}
