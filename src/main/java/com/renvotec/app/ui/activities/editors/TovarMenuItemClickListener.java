/*
 * Saves the current tovar with its custom column values when the menu item is clicked, passing
 * TovarCallback kind 2, whose true answer opens the tags screen. Returning true marks the click as
 * consumed.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.MenuItem;

import com.renvotec.app.data.models.Tovar;

public final class TovarMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final TovarActivity activity;

    public TovarMenuItemClickListener(TovarActivity tovarActivity) {
        this.activity = tovarActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TovarActivity tovarActivity = this.activity;
        tovarActivity.tovarPresenter.saveAndRun(
                (Tovar) tovarActivity.getCurrentObject(),
                tovarActivity.customColumnView.getCustomColumnsValues(),
                new TovarCallback(tovarActivity, 2)
        );
        return true;
    }
}
