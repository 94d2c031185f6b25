package com.renvotec.app.ui.activities;

import android.view.View;

/**
 * Click listener that calls openStoreSelection on the activity for any action type, whether 0 or
 * any other value.
 */
public final class StoreMenuClickListener implements View.OnClickListener {

    public final int actionType;
    public final StoreMenuActivity activity;

    public StoreMenuClickListener(StoreMenuActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StoreMenuActivity activity = this.activity;
        // Both branches call the same method, so actionType does not change the result;
        // StoreMenuResultListener passes 1.
        switch (actionType) {
            case 0: {
                activity.openStoreSelection();
                break;
            }
            default: {
                activity.openStoreSelection();
            }
        }
    }
}
