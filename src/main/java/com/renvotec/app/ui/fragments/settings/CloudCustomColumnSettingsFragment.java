/*
 * Adapts the custom column settings screen to the cloud app by gating changes on permissions and
 * connectivity. Adding, editing and deleting a column each go to the base class only when the
 * permission manager reports full access; otherwise a long permission-denied toast is shown and
 * nothing changes. While offline, the purchase dialog is replaced by an info message naming the
 * owner's email. Between onStart and onStop the fragment is subscribed to the default EventBus,
 * and each CustomColumnUpdateEvent makes the presenter reload the list.
 */
package com.renvotec.app.ui.fragments.settings;

import android.widget.Toast;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.events.CustomColumnUpdateEvent;
import com.renvotec.app.ui.fragments.settings.customcolumns.CustomColumnSettingsFragment;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudCustomColumnSettingsFragment extends CustomColumnSettingsFragment {

    @Override
    public void addColumn() {
        if (!CloudStockApp.getPermissionManager().hasFullAccess()) {
            GuiUtils.showToastResource(R.string.msg_permission_denied, Toast.LENGTH_LONG);
            return;
        } else {
            super.addColumn();
        }
    }

    @Override
    public void editColumn(int position) {
        if (!CloudStockApp.getPermissionManager().hasFullAccess()) {
            GuiUtils.showToastResource(R.string.msg_permission_denied, Toast.LENGTH_LONG);
            return;
        } else {
            super.editColumn(position);
        }
    }

    @Override
    public void showPurchaseDialog() {
        if (!ConnectionManager.isConnected()) {
            // The owner's email is formatted into the message resource, and the base purchase flow
            // is skipped entirely.
            DialogUtils.showInfoDialog(activity, String.format(getString(R.string.msg_info_purchase_cloud_module), CloudAuthManager.getOwnerEmail()));
        } else {
            super.showPurchaseDialog();
        }
    }

    @Override
    public void deleteColumn(int position) {
        if (!CloudStockApp.getPermissionManager().hasFullAccess()) {
            GuiUtils.showToastResource(R.string.msg_permission_denied, Toast.LENGTH_LONG);
            return;
        } else {
            super.deleteColumn(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with unregister in onStop, so events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomColumnUpdateEvent(CustomColumnUpdateEvent event) {
        // The event is delivered on the main thread, so the reload starts from the UI thread.
        getPresenter().loadList(false);
    }
}
