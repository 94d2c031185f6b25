/*
 * Opens a dialog that lists the main menu items when a view is clicked. The item chosen is handed
 * to a MenuItemSelectCallback, which writes that item's id into the button slot given by menuIndex
 * and then rebuilds the card buttons.
 */
package com.renvotec.app.ui.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.ui.adapters.MenuItemsAdapter;

import app.listeners.DialogClickListener;

import java.util.ArrayList;

public final class MainMenuDialogClickListener implements View.OnClickListener {
    public final MainLayoutActivity activity;
    public final int menuIndex;

    public MainMenuDialogClickListener(MainLayoutActivity activity, int menuIndex) {
        this.activity = activity;
        this.menuIndex = menuIndex;
    }

    @Override
    public final void onClick(View v) {
        var activity = this.activity;
        activity.getClass();
        // The callback keeps menuIndex, so the choice is written to the slot of the button that
        // opened this dialog.
        var callback = new MenuItemSelectCallback(this.activity, menuIndex);
        ArrayList menuItems = activity.mainMenuManager.menuItems;
        var adapter = new MenuItemsAdapter(this.activity, menuItems);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
        // The same adapter is used to show the rows and is passed to the click listener, which
        // pairs the tapped row with its item.
        builder.setAdapter(adapter, new DialogClickListener(3, callback, adapter));
        builder.setTitle(null);
        // A cancelable dialog can be dismissed with back or an outside tap, and then no slot
        // changes.
        builder.setCancelable(true);
        // A finishing activity gets no dialog; the return comes before builder.show(), so nothing is
        // shown.
        if (activity.isFinishing()) {
            return;
        }
        builder.show();
    }
}
