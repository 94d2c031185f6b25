/*
 * Starts the contact picker once the permissions manager reports that its request has finished.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.Intent;
import android.provider.ContactsContract;

import com.renvotec.app.utils.CommonUtils;
import com.valrarex.permissionmanager.PermissionsManager;

/**
 * Opens the system contact picker through the activity's launcher. The result reaches
 * ActivityCallbackDispatcher code 5.
 */
class ContrasContactPermissionCallback implements PermissionsManager.PermissionCallback {
    public final ContrasActivity activity;

    public ContrasContactPermissionCallback(ContrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        // ACTION_PICK on the contacts content URI lets the user choose one contact; launchSafely
        // sends the request through the activity's result launcher.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        CommonUtils.launchSafely(activity.activityResultLauncher, intent);

    }
}
