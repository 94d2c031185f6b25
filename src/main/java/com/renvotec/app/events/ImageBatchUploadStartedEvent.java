/*
 * Field-free BaseEvent subclass; its instances differ from one another in nothing.
 */
package com.renvotec.app.events;

public class ImageBatchUploadStartedEvent extends BaseEvent {

    public ImageBatchUploadStartedEvent() {
        super();
    }
}
