/*
 * Lets only users with full access add, edit or delete custom product columns, and shows a
 * not-enough-permissions toast to everyone else. It also lets the purchase dialog open only while
 * a connection exists. Between onStart and onStop the fragment listens for column update events
 * and reloads the list when one arrives.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.events.TovarCustomColumnUpdateEvent;
import com.renvotec.app.ui.activities.editors.CloudTovarCustomColumnActivity;
import com.renvotec.app.ui.fragments.settings.customcolumns.TovarCustomColumnsSettingsFragment;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudTovarCustomColumnSettingsFragment extends TovarCustomColumnsSettingsFragment {

    @Override
    public final void addColumn() {
        if (CloudStockApp.getPermissionManager().hasFullAccess()) {
            Intent intent = new Intent(activity, CloudTovarCustomColumnActivity.class);
            // -2 marks a column that is not created yet
            intent.putExtra(TovarCustomColumnTable.getTableName(), String.valueOf(-2));
            startActivitySafely(intent);
        } else {
            GuiUtils.showToastResource(R.string.not_enough_permissions, 1);
        }
    }

    @Override
    public final void editColumn(int id) {
        if (CloudStockApp.getPermissionManager().hasFullAccess()) {
            Intent intent = new Intent(activity, CloudTovarCustomColumnActivity.class);
            intent.putExtra(TovarCustomColumnTable.getTableName(), id);
            startActivitySafely(intent);
        } else {
            GuiUtils.showToastResource(R.string.not_enough_permissions, 1);
        }
    }

    @Override
    public final void showPurchaseDialog() {
        // The purchase flow in the parent runs only when a connection exists. Offline, the info
        // dialog formats the no-internet message with the owner's email.
        if (ConnectionManager.isConnected()) {
            super.showPurchaseDialog();
        } else {
            DialogUtils.showInfoDialog(activity, String.format(getString(R.string.msg_no_internet), CloudAuthManager.getOwnerEmail()));
        }
    }

    @Override
    public final void deleteColumn(final int id) {
        if (CloudStockApp.getPermissionManager().hasFullAccess()) {
            // The parent's delete runs only after the access check passes, so the permission rule
            // applies to deletes as well as to edits.
            super.deleteColumn(id);
        } else {
            GuiUtils.showToastResource(R.string.not_enough_permissions, 1);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering after super.onStart and unregistering in onStop means update events reach
        // this fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode keeps loadList on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTovarCustomColumnUpdateEvent(TovarCustomColumnUpdateEvent event) {
        // Reloads through the list presenter so the screen shows a column that was created or
        // edited elsewhere.
        getListPresenter().loadList(false);
    }
}
