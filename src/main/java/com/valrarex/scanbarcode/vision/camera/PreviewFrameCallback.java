/*
 * Hands each camera preview buffer to the frame-processing runnable while holding its lock. Any
 * frame the runnable has not yet taken goes back to the camera as a callback buffer first. This
 * keeps only the newest frame pending and lets older buffers be reused. The raw byte array is
 * mapped to its ByteBuffer through the camera source's map, and threads waiting on the lock are
 * woken.
 */
package com.valrarex.scanbarcode.vision.camera;

import android.hardware.Camera;
import android.util.Log;

import java.nio.ByteBuffer;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    public final CameraSource.FrameProcessingRunnable processingRunnable;

    public PreviewFrameCallback(CameraSource.FrameProcessingRunnable processingRunnable) {
        this.processingRunnable = processingRunnable;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        CameraSource.FrameProcessingRunnable frameProcessingRunnable = this.processingRunnable;
        synchronized (frameProcessingRunnable.lock) {
            if (frameProcessingRunnable.pendingFrameData != null) {
                camera.addCallbackBuffer(frameProcessingRunnable.pendingFrameData.array());
                frameProcessingRunnable.pendingFrameData = null;
            }
            // An array with no mapped ByteBuffer is dropped, and pendingFrameData stays null.
            if (!frameProcessingRunnable.cameraSource.bytesToByteBuffer.containsKey(data)) {
                Log.d("CameraSource",
                        "Skipping frame. Could not find ByteBuffer associated with the image data from the camera.");
            } else {
                frameProcessingRunnable.pendingFrameData =
                        frameProcessingRunnable.cameraSource.bytesToByteBuffer.get(data);
                frameProcessingRunnable.lock.notifyAll();
            }
        }
    }
}
