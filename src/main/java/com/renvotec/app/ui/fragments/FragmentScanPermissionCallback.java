package com.renvotec.app.ui.fragments;

import android.content.Intent;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.permissionmanager.PermissionsManager;

/**
 * onFinished() repeats the direct branch of pickFileWithPermission. It builds the scan intent with 1 and
 * launches it through the first launcher, only if the intent is non-null.
 */
class FragmentScanPermissionCallback implements PermissionsManager.PermissionCallback {
    public final BaseFragment fragment;

    public FragmentScanPermissionCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        BaseFragment fragment = this.fragment;
        Intent scanIntent = GuiUtils.createScanIntent(fragment.activity, AppPrefs.getScanType().d(), 1);
        if (scanIntent != null) {
            CommonUtils.launchSafely(fragment.activityResultLauncher, scanIntent);
        }
    }
}
