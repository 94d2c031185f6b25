/*
 * Pairs a preview size with a picture size as Play-services Size values, converting from the
 * camera API's size type when given one.
 */
package com.valrarex.scanbarcode.vision.camera;

import android.hardware.Camera;

import com.google.android.gms.common.images.Size;

public class CameraSizePair {
    public final Size pictureSize;
    public final Size previewSize;

    public CameraSizePair(Camera.Size previewSize, Camera.Size pictureSize) {
        this.previewSize = new Size(previewSize.width, previewSize.height);
        // A null picture size stays null rather than being converted.
        this.pictureSize = pictureSize != null ? new Size(pictureSize.width, pictureSize.height) : null;
    }

    public CameraSizePair(Size previewSize, Size pictureSize) {
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
    }
}
