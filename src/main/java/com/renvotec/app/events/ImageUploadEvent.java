/*
 * Event with final error, path and code fields; the constructor accepts only a RuntimeException,
 * though the field type is Exception.
 */
package com.renvotec.app.events;

public class ImageUploadEvent extends BaseEvent {
    public final Exception error;
    public final String path;
    public final int code;

    public ImageUploadEvent(RuntimeException error, String path, int code) {
        super();
        this.error = error;
        this.path = path;
        this.code = code;
    }
}
