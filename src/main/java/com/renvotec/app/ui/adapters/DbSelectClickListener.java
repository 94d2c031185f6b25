/*
 * Routes a tap on a database row to the CloudDbAdapter's listener. The action id fixed at
 * construction chooses between opening that database's settings and selecting it.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import com.renvotec.app.data.models.StoresView;

public final class DbSelectClickListener implements View.OnClickListener {
    public final int actionId;
    public final CloudDbAdapter adapter;
    public final StoresView storesView;

    public DbSelectClickListener(CloudDbAdapter cloudDbAdapter, StoresView storesView, int i) {
        this.actionId = i;
        this.adapter = cloudDbAdapter;
        this.storesView = storesView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // The listener is read from the adapter at click time, not captured at
                // construction. A listener set or cleared after the row was bound therefore takes
                // effect, and a null listener makes the tap do nothing.
                CloudDbAdapter.DbSelectListener dbSelectListener = this.adapter.listener;
                if (dbSelectListener != null) {
                    dbSelectListener.onDbSettingsClick(this.storesView);
                    return;
                }
                return;
            // Every id other than 0 is treated as a selection of the database.
            default:
                CloudDbAdapter.DbSelectListener dbSelectListener2 = this.adapter.listener;
                if (dbSelectListener2 != null) {
                    dbSelectListener2.onDbSelected(this.storesView);
                    return;
                }
                return;
        }
    }
}
