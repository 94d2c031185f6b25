/*
 * Switches the main menu buttons layout when a menu item is picked: actionType 0 stores layout 0,
 * and any other value stores layout 1. Then the default menu settings are set up again and the
 * card buttons are rebuilt.
 */
package com.renvotec.app.ui.activities;

import android.view.MenuItem;

import com.renvotec.app.data.managers.MainMenuManager;
import com.renvotec.app.data.prefs.AppPrefs;

public final class MainMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int actionType;
    public final MainLayoutActivity activity;

    public MainMenuItemClickListener(MainLayoutActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        var activity = this.activity;
        switch (actionType) {
            case 0 -> {
                activity.getClass();
                // The layout value is written before the defaults are set up and the cards are
                // rebuilt, so those steps run after the new layout is stored.
                AppPrefs.getMainMenuButtonsLayout().setValue(0);
                activity.mainMenuManager.getClass();
                MainMenuManager.initDefaultMenuSettings();
                activity.populateCardButtons();
                // Returning true marks the menu click as handled.
                return true;
            }
            default -> {
                activity.getClass();
                AppPrefs.getMainMenuButtonsLayout().setValue(1);
                activity.mainMenuManager.getClass();
                MainMenuManager.initDefaultMenuSettings();
                activity.populateCardButtons();
                return true;
            }
        }
    }
}
