package com.valrarex.permissionmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * Asks the system for the permissions passed in "permissions", or, with "MESSAGE", explains that
 * some permissions must be granted in the app settings. Reports back to PermissionsManager.
 */
public class PermissionRequestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionsManager.requestActive = true;
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions != null) {
            ActivityCompat.requestPermissions(this, permissions, 1);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("MESSAGE"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The explained permissions are asked again on the next request.
                    if (PermissionsManager.instance != null) {
                        PermissionsManager.instance.acknowledgeExplainedPermissions();
                    }
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    PermissionsManager.requestActive = false;
                    finish();
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.requestActive = false;
        PermissionsManager manager = PermissionsManager.instance;
        // The callback runs once, whatever the user answered.
        if (manager != null && manager.hasCallback()) {
            PermissionsManager.PermissionCallback callback = manager.callback;
            manager.callback = null;
            callback.onFinished();
        }
        finish();
    }
}
