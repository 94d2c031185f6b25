/*
 * Completes one successful detection round. It logs the time elapsed since detection began, passes
 * the result to the processor for drawing, and then pulls the next pending frame so the processing
 * loop continues.
 */
package com.valrarex.scanbarcode.vision.camera;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

public final class FrameProcessorSuccessListener implements OnSuccessListener {
    public final FrameProcessorBase processor;
    public final long startTimeMs;
    public final GraphicOverlay overlay;

    public FrameProcessorSuccessListener(FrameProcessorBase processor, long startTimeMs, FirebaseVisionImage image, GraphicOverlay graphicOverlay) {
        this.processor = processor;
        this.startTimeMs = startTimeMs;
        this.overlay = graphicOverlay;
    }

    @Override
    public final void onSuccess(Object result) {
        FrameProcessorBase frameProcessorBase = this.processor;
        Log.d("FrameProcessorBase", "Latency is: " + (SystemClock.elapsedRealtime() - this.startTimeMs));
        frameProcessorBase.onDetectionSuccess(result, this.overlay);
        // This call comes last. If no frame is pending, it clears the processing fields so the
        // next processFrame starts detection directly.
        frameProcessorBase.processLatestFrame(this.overlay);
    }
}
