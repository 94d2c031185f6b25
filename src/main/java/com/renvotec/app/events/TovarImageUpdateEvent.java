/*
 * Event with one public mutable image id, assigned after construction and zero by default.
 */
package com.renvotec.app.events;

public class TovarImageUpdateEvent extends BaseEvent{
    public int imageId;
}
