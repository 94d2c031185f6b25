/*
 * Payload-free BaseEvent subtype; only its class tells receivers what happened.
 */
package com.renvotec.app.events;

public class TovarGroupUpdateEvent extends BaseEvent {
    public TovarGroupUpdateEvent() {
        super();
    }

}
