/*
 * Plain event not extending BaseEvent, so it lacks removeSticky; it holds a mode, an image id and
 * a possibly null error.
 */
package com.renvotec.app.events;

public class ImageDeleteEvent {

    public final Exception error;
    public final int mode;
    public final int imageId;

    public ImageDeleteEvent(int mode, int imageId, Exception error) {
        this.error = error;
        this.imageId = imageId;
        this.mode = mode;
    }
}
