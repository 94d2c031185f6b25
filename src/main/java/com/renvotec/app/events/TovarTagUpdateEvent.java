/*
 * Field-free BaseEvent subclass, recognisable only by its runtime class.
 */
package com.renvotec.app.events;

public class TovarTagUpdateEvent extends BaseEvent{
    public TovarTagUpdateEvent() {
        super();
    }
}
