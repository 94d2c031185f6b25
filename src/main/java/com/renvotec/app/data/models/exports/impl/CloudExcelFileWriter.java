/*
 * Excel writer whose preview bitmaps come from cloud-stored images.
 */
package com.renvotec.app.data.models.exports.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.repos.firebase.ImageRepository;
import com.renvotec.app.utils.ImageUtils;

public class CloudExcelFileWriter extends ExcelFileWriter {
    public ImageManager imageManager;

    /**
     * A null or empty source returns null and downloads nothing. Otherwise the result of
     * ImageRepository.downloadImage is loaded at the given size.
     */
    @Override
    public final Bitmap loadPreviewBitmap(int size, String sourceImage, String targetImage){
        if (TextUtils.isEmpty(sourceImage)) {
            return null;
        }

        return ImageUtils.loadBitmap(size, ImageRepository.downloadImage(sourceImage, targetImage));
    }

}
