/*
 * Picks images through the EasyImage library, building one instance lazily and reusing it for
 * gallery, camera and result handling. openCamera launches capture only after a PermissionsManager
 * request finishes. handleActivityResult copies the first picked file into a fixed temporary file
 * in the storage directory and reports that copy's path. Every entry point calls initEasyImage
 * first, so a result can be handled even by an instance that never opened a picker.
 */
package com.renvotec.app.ui.components.img.impl;

import android.content.Intent;
import android.os.Build;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.img.ImageSelector;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.permissionmanager.PermissionsManager;

import java.io.File;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class EasyImageSelector implements ImageSelector {
    /**
     * Null until initEasyImage runs; afterwards it keeps the instance built for the first activity
     * passed in.
     */
    public EasyImage easyImage;

    @Override
    public final void openGallery(BaseActivity activity) {
        initEasyImage(activity);
        easyImage.openGallery(activity);
    }

    @Override
    public final void openCamera(BaseActivity activity) {
        initEasyImage(activity);
        // Android 13+ only requests the first permission
        Integer[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new Integer[]{104} : new Integer[]{104, 101};
        // The camera opens from onFinished, so capture starts only once the permission request
        // completes.
        PermissionsManager.instance.requestPermissions(new PermissionsManager.PermissionCallback() {
            @Override
            public final void onFinished() {
                easyImage.openCameraForImage(activity);
            }
        }, permissions);
    }

    @Override
    public final void handleActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data, StringResultCallback callback) {
        initEasyImage(activity);
        easyImage.handleActivityResult(requestCode, resultCode, data, activity, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // Only the first file is used, which matches the single-selection builder; an
                // empty array shows an error toast.
                if (imageFiles.length > 0) {
                    String imagePath = imageFiles[0].getFile().getAbsolutePath();
                    // The same file name is used for every pick, so each result overwrites the
                    // previous copy.
                    String filePath = new File(FileUtils.getStorageDir(), "tempPicture.jpg").getAbsolutePath();
                    // If the copy fails, the callback is not called and no message is shown.
                    if (FileUtils.copyFile(imagePath, filePath)) {
                        callback.onStringResult(filePath);
                    }
                } else {
                    GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_pick_image));
                }
            }
        });
    }

    public final void initEasyImage(BaseActivity activity) {
        // Built once per instance with a fixed folder name and single selection; later calls with
        // another activity reuse it.
        if (easyImage == null) {
            easyImage = new EasyImage.Builder(activity)
                    .setFolderName("Stock Inventory")
                    .allowMultiple(false).build();
        }
    }
}
