/*
 * Back-press handler for RequisitesActivity that saves the entered requisites, which also closes
 * the screen, in place of the default back behaviour.
 */
package com.renvotec.app.ui.activities;

import androidx.activity.OnBackPressedCallback;

class RequisitesBackPressedCallback extends OnBackPressedCallback {
    public final RequisitesActivity activity;

    public RequisitesBackPressedCallback(RequisitesActivity requisitesActivity) {
        // Passing true enables the callback from creation, so it takes every back press while it
        // is registered.
        super(true);
        activity = requisitesActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.saveRequisite();
    }
}
