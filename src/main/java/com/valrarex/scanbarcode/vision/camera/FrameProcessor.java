/*
 * Contract for receiving camera frames with metadata and an overlay, and for stopping.
 */
package com.valrarex.scanbarcode.vision.camera;

import java.nio.ByteBuffer;

public interface FrameProcessor {
    void processFrame(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay);

    void stop();
}
