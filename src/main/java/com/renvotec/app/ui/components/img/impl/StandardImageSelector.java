/*
 * Picks images with platform intents, using request code 1 for a gallery pick and 2 for a camera
 * capture, which handleActivityResult switches on. A gallery result is copied from its content URI
 * into tempPicture.jpg in the storage directory. For the camera, openCamera stores a timestamped
 * .png path in pendingCameraPath and has the camera write there, and a successful result reports
 * that path. That field is the only state linking the two calls, so the capture result must reach
 * the same instance.
 */
package com.renvotec.app.ui.components.img.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.img.ImageSelector;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.IntentUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.permissionmanager.PermissionsManager;

import java.io.File;

public class StandardImageSelector implements ImageSelector {
    /**
     * Overwritten on each camera launch, and left in place after the result is reported.
     */
    public String pendingCameraPath;

    @Override
    public final void openGallery(BaseActivity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            // Request code 1 must match the gallery branch in handleActivityResult; without a
            // handler app, a toast is shown instead.
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.no_gallery_app));
        }
    }

    @Override
    public final void openCamera(BaseActivity activity) {
        // Requests the same two permissions on every Android version, and launches the camera only
        // after the request finishes.
        PermissionsManager.instance.requestPermissions(new PermissionsManager.PermissionCallback() {
            @Override
            public final void onFinished() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                // With a storage dir "/s" and timestamp "t", this yields "/s/t.png".
                pendingCameraPath = String.format(FileUtils.getStorageDir() + "/%s.png", FileUtils.getTimestamp());
                if (TextUtils.isEmpty(pendingCameraPath)) {
                    throw new NullPointerException();
                }
                Uri outputUri = FileUtils.getUriForFile(pendingCameraPath);
                // Write access to the output URI is granted to the app's package and, through
                // IntentUtils, with the capture intent, so the camera can write the photo there.
                StockApp.getInstance().grantUriPermission(CommonUtils.getAppPackageName(), outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                IntentUtils.grantUriPermission(outputUri, cameraIntent, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // With EXTRA_OUTPUT set, the camera saves the image at this URI, which is why the
                // capture branch ignores the returned Intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

                try {
                    // Request code 2 must match the capture branch in handleActivityResult.
                    activity.startActivityForResult(cameraIntent, 2);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    GuiUtils.showToastOrDefault(ResUtils.getString(R.string.no_gallery_app));
                }
            }
        }, 104, 101);
    }

    @Override
    public final void handleActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data, StringResultCallback callback) {
        // Any other request code is ignored and the callback is not called.
        switch (requestCode) {
            case 1:
                // This branch ignores resultCode; a missing Intent, such as after a cancelled
                // pick, shows a long toast.
                if (data == null) {
                    GuiUtils.showToastResource(R.string.no_image_selected, Toast.LENGTH_LONG);
                    return;
                }

                Uri uri = data.getData();
                if (uri == null) {
                    GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_pick_image));
                } else {
                    // The same file name is reused, so each gallery pick overwrites the previous
                    // copy; a failed copy reports nothing.
                    String filePath = new File(FileUtils.getStorageDir(), "tempPicture.jpg").getAbsolutePath();
                    if (FileUtils.copyUriToFile(uri, filePath)) {
                        callback.onStringResult(filePath);
                    }
                }
                break;

            case 2:
                // On a successful capture, reports the path set in openCamera; it is null if
                // openCamera's callback never ran on this instance.
                if (resultCode == Activity.RESULT_OK) {
                    callback.onStringResult(pendingCameraPath);
                }
                break;
        }
    }
}
