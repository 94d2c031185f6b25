/*
 * Empty event; the constructor body is empty, yet BaseEvent's constructor still runs.
 */
package com.renvotec.app.events;

public class TovarCustomListColumnUpdateEvent extends BaseEvent {
    public TovarCustomListColumnUpdateEvent() {
    }

}
