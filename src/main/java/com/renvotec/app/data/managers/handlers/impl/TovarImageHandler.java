/*
 * Finishes a main product image upload. Success writes the URL through updateTovarField, and error
 * clears the image to null. Each posts a MainImageUploadEvent on the default EventBus only when
 * its update returned true. The constructor fixes the request code at 1 and injects
 * tovarRepository itself, so the field is set before any callback.
 */
package com.renvotec.app.data.managers.handlers.impl;

import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.handlers.ImageUploadHandler;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.events.MainImageUploadEvent;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class TovarImageHandler extends ImageUploadHandler {
    @Inject
    public TovarRepository tovarRepository;

    public TovarImageHandler(int id, String imageName, String imagePath) {
        super(id, 1, imageName, imagePath);
        CloudStockApp.getCloudInstance().createDocumentComponent().injectTovarImageHandler(this);
    }

    @Override
    public final void postSuccess(String fileUrl) {
        Log.d("upload_image", "image loaded id = " + uploadId);
        // Unlike onError, this path does not catch exceptions, so an exception thrown by the
        // update propagates to the caller.
        if (tovarRepository.updateTovarField(uploadId, fileUrl)) {
            EventBus.getDefault().post(new MainImageUploadEvent(uploadId, fileUrl, 1, null));
        }
    }

    @Override
    public final void onError(RuntimeException exception) {
        boolean cleared;
        try {
            cleared = tovarRepository.tovar.updateImage(uploadId, null);
        } catch (Exception e) {
            e.printStackTrace();
            cleared = false;
        }
        if (cleared) {
            EventBus.getDefault().post(new MainImageUploadEvent(uploadId, null, 1, exception));
        }
    }
}
