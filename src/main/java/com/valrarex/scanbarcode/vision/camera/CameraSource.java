package com.valrarex.scanbarcode.vision.camera;

import java.nio.ByteBuffer;
import java.util.IdentityHashMap;

/**
 * Feeds camera preview frames to a frame processor. The camera fills the registered arrays; each
 * array maps to the buffer that wraps it.
 */
public class CameraSource {
    public final IdentityHashMap<byte[], ByteBuffer> bytesToByteBuffer = new IdentityHashMap<>();
    public final FrameProcessor frameProcessor;
    public final GraphicOverlay graphicOverlay;
    public int previewWidth;
    public int previewHeight;
    public int rotation;

    public CameraSource(FrameProcessor frameProcessor, GraphicOverlay graphicOverlay) {
        this.frameProcessor = frameProcessor;
        this.graphicOverlay = graphicOverlay;
    }

    /**
     * Runs on the processing thread: waits for the newest frame and hands it to the processor
     * until stopped.
     */
    public static class FrameProcessingRunnable implements Runnable {
        public final Object lock = new Object();
        public final CameraSource cameraSource;
        public ByteBuffer pendingFrameData;
        public boolean active = true;

        public FrameProcessingRunnable(CameraSource cameraSource) {
            this.cameraSource = cameraSource;
        }

        @Override
        public void run() {
            while (true) {
                ByteBuffer data;
                synchronized (lock) {
                    while (active && pendingFrameData == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = pendingFrameData;
                    pendingFrameData = null;
                }
                cameraSource.frameProcessor.processFrame(data,
                        new FrameMetadata(cameraSource.previewWidth, cameraSource.previewHeight, cameraSource.rotation),
                        cameraSource.graphicOverlay);
            }
        }
    }
}
