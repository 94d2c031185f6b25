/*
 * Receives the menu item picked in the main menu dialog. It stores that item's id in the button
 * pref at prefsIndex and rebuilds the card buttons so the new button shows.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.prefs.AppPrefs;

public final class MenuItemSelectCallback implements SelectObjectCallback {
    public final MainLayoutActivity activity;
    public final int prefsIndex;

    public MenuItemSelectCallback(MainLayoutActivity activity, int prefsIndex) {
        this.activity = activity;
        this.prefsIndex = prefsIndex;
    }

    @Override
    public final void onSelected(Object obj) {
        // The selected object must be a CardMenuItem, or the cast throws.
        var menuItem = (CardMenuItem) obj;
        var activity = this.activity;
        activity.mainMenuManager.getClass();
        // Each button slot has its own pref, chosen by prefsIndex, so only that button changes.
        AppPrefs.getMainMenuButton(prefsIndex).setValue(menuItem.id);
        activity.populateCardButtons();
    }
}
