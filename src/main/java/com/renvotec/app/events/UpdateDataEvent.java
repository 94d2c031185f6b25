/*
 * Empty BaseEvent subtype with no payload; its class is the signal.
 */
package com.renvotec.app.events;

public class UpdateDataEvent extends BaseEvent{
    public UpdateDataEvent() {
        super();
    }

}
