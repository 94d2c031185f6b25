package com.renvotec.app.ui.activities;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handler that saves instead of running the default back behaviour.
 */
class RequisitesActivity$1 extends OnBackPressedCallback {
    public final RequisitesActivity activity;

    public RequisitesActivity$1(RequisitesActivity requisitesActivity) {
        // Enabled from creation, so every back press goes through saveRequisite.
        super(true);
        activity = requisitesActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.saveRequisite();
    }
}
