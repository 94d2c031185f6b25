/*
 * Feeds camera frames to an asynchronous detector one at a time, keeping only the newest frame
 * waiting. processFrame stores the frame as pending and starts detection only when no frame is
 * processing. When detection finishes, the success listener or the failure handler calls
 * processLatestFrame, which moves the pending frame into processing and starts the next detection.
 * Frames that arrive while the detector is busy overwrite each other, so intermediate frames are
 * dropped. Both entry points are synchronized on the instance.
 */
package com.valrarex.scanbarcode.vision.camera;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import java.nio.ByteBuffer;

public abstract class FrameProcessorBase<T> implements FrameProcessor {
    public ByteBuffer pendingData;
    public FrameMetadata pendingMetadata;
    public ByteBuffer processingData;
    public FrameMetadata processingMetadata;

    public abstract Task detectInImage(FirebaseVisionImage image);

    public abstract void handleFailure(Exception e);

    public abstract void onDetectionSuccess(T result, GraphicOverlay graphicOverlay);

    /**
     * When no frame is pending, the processing fields become null, which lets the next
     * processFrame call start detection at once.
     */
    public final synchronized void processLatestFrame(GraphicOverlay graphicOverlay) {
        ByteBuffer data = this.pendingData;
        FrameMetadata metadata = this.pendingMetadata;
        this.processingData = data;
        this.processingMetadata = metadata;
        this.pendingData = null;
        this.pendingMetadata = null;
        if (data != null && metadata != null) {
            FirebaseVisionImage fromByteBuffer = FirebaseVisionImage.fromByteBuffer(this.processingData,
                    new FirebaseVisionImageMetadata.Builder().setFormat(17)
                            .setWidth(this.processingMetadata.width)
                            .setHeight(this.processingMetadata.height)
                            .setRotation(this.processingMetadata.rotation)
                            .build());
            // The start time goes to the success listener, which logs the latency from it.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // On failure the error is reported and the loop moves on to the next pending frame, so
            // one failed frame does not stall processing.
            detectInImage(fromByteBuffer).addOnSuccessListener(new FrameProcessorSuccessListener(this, elapsedRealtime, fromByteBuffer, graphicOverlay)).addOnFailureListener(e -> {
                handleFailure(e);
                processLatestFrame(graphicOverlay);
            });
        }
    }

    @Override
    public final synchronized void processFrame(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) {
        this.pendingData = data;
        this.pendingMetadata = frameMetadata;
        // Detection starts here only when nothing is in flight. Otherwise the frame waits for the
        // success or failure callback.
        if (this.processingData == null && this.processingMetadata == null) {
            processLatestFrame(graphicOverlay);
        }
    }
}
