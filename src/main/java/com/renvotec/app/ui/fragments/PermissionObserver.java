/*
 * Watches the permission check result for CloudMenuFragment and, when access is denied, shows a
 * dialog naming the owner's email.
 */
package com.renvotec.app.ui.fragments;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

public final class PermissionObserver implements Observer {
    public final CloudMenuFragment menuFragment;

    public PermissionObserver(CloudMenuFragment cloudMenuFragment) {
        this.menuFragment = cloudMenuFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        CloudMenuFragment cloudMenuFragment = this.menuFragment;
        Log.d("get_permissions", "check permission result = " + bool);
        // Only an explicit FALSE reacts; true and null are logged and otherwise ignored.
        if (Boolean.FALSE.equals(bool)) {
            String format = String.format(ResUtils.getString(R.string.permission_error), CloudAuthManager.getOwnerEmail());
            // Kind 2 makes CloudMenuCallback finish the activity and end the process once the
            // dialog completes.
            DialogUtils.showInfoCallbackDialog(cloudMenuFragment.activity, format, new CloudMenuCallback(cloudMenuFragment, 2));
        }
    }
}
