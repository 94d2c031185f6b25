/*
 * Builds a scan intent from the stored scan type and launches it through the column view's lazily
 * registered launcher, but only when an intent is returned. The intent carries viewId in
 * SCAN_VIEW_ID_EXTRAS, so the result can be matched to the barcode field with that id.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.app.Activity;
import android.content.Intent;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.permissionmanager.PermissionsManager;

/**
 * Once the camera may be used, opens the chosen scanner for the barcode field with this view id.
 */
public final class ScanPermissionCallback implements PermissionsManager.PermissionCallback {
    public final CustomColumnBaseView columnView;
    public final int viewId;

    public ScanPermissionCallback(CustomColumnBaseView columnView, int viewId) {
        this.columnView = columnView;
        this.viewId = viewId;
    }

    @Override
    public void onFinished() {
        Intent intent = GuiUtils.createScanIntent((Activity) columnView.getContext(), AppPrefs.getScanType().d(), 1);
        if (intent != null) {
            intent.putExtra("SCAN_VIEW_ID_EXTRAS", viewId);
            CommonUtils.launchSafely(columnView.getScanLauncher(), intent);
        }
    }
}
