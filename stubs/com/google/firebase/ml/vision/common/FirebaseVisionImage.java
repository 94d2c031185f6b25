// Stands in for firebase-ml-vision: a camera frame handed to a detector (the ML engine is a device part).
package com.google.firebase.ml.vision.common;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    final ByteBuffer buffer;
    final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(ByteBuffer buffer, FirebaseVisionImageMetadata metadata) {
        this.buffer = buffer;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromByteBuffer(ByteBuffer byteBuffer, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(byteBuffer, metadata);
    }
}
