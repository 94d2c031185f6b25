/*
 * Handles a button press in a menu dialog: actionType 0 opens the help screen with a paywall
 * marked as first install, and any other value asks the user to rate the app.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;

import com.renvotec.app.domain.event.PaywallSourceScreen;

public final class MenuDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final MenuActivity activity;

    public MenuDialogClickListener(MenuActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MenuActivity a = activity;
        switch (actionType) {
            case 0 -> {
                a.getClass();
                HelpContentActivity.startWithPaywall(a, PaywallSourceScreen.FIRST_INSTALL);
            }
            default -> a.askForRate();
        }
    }
}
