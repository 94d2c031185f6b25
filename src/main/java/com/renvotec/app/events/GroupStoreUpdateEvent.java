/*
 * Payload-free event; inherited removeSticky clears the sticky GroupStoreUpdateEvent, if any.
 */
package com.renvotec.app.events;

public class GroupStoreUpdateEvent extends BaseEvent {
    public GroupStoreUpdateEvent() {
        super();
    }
}
