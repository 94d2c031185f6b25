/*
 * Finishes an extra product image upload. The image record is held as a CloudTovarImage built from
 * the given TovarImage. On success its file path is switched to the uploaded URL and the record is
 * saved. On error the product's image is cleared through the repository, and the base error
 * handling runs only if that clearing succeeds. The constructor performs injection itself, so
 * tovarRepository is set before either callback runs.
 */
package com.renvotec.app.data.managers.handlers.impl;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.handlers.ImageUploadHandler;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.repos.TovarRepository;

import javax.inject.Inject;

public class TovarExtImageHandler extends ImageUploadHandler {

    /**
     * Filled from the TovarImage passed to the constructor, and read by both callbacks.
     */
    public final CloudTovarImage cloudTovarImage = new CloudTovarImage();

    @Inject
    public TovarRepository tovarRepository;

    public TovarExtImageHandler(int id, String imageName, String imagePath, TovarImage tovarImage) {
        // The request code is fixed at 1 here, while other handlers take it as a parameter.
        super(id, 1, imageName, imagePath);
        cloudTovarImage.copyFrom(tovarImage);
        CloudStockApp.getCloudInstance().createDocumentComponent().injectTovarExtImageHandler(this);
    }

    /**
     * If save() returns false or throws, the old URL is put back and the success callback is
     * skipped.
     */
    @Override
    public final void postSuccess(String fileUrl) {
        String previousImageUrl = cloudTovarImage.getFilePath();
        try {
            cloudTovarImage.filePath = fileUrl;
            if (!cloudTovarImage.save()) {
                // restore the previous URL when saving fails
                cloudTovarImage.filePath = previousImageUrl;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cloudTovarImage.filePath = previousImageUrl;
            return;
        }
        super.postSuccess(fileUrl);
    }

    @Override
    public final void onError(RuntimeException exception) {
        boolean cleared;
        try {
            // Clears the image by the record's tovarId rather than by uploadId. An exception
            // counts as not cleared.
            cleared = tovarRepository.tovar.updateImage(cloudTovarImage.tovarId, null);
        } catch (Exception e) {
            e.printStackTrace();
            cleared = false;
        }
        // When clearing fails, the base onError is skipped.
        if (cleared) {
            super.onError(exception);
        }
    }
}
