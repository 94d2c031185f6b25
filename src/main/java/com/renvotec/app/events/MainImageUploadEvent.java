package com.renvotec.app.events;

/**
 * A main image finished uploading (imagePath set) or failed (error set). mode tells whose image it
 * is: 0 a product group, 1 a product.
 */
public class MainImageUploadEvent extends BaseEvent {
    public final int imageId;
    public final String imagePath;
    public final int mode;
    public final Exception error;

    public MainImageUploadEvent(int imageId, String imagePath, int mode, Exception error) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.mode = mode;
        this.error = error;
    }
}
