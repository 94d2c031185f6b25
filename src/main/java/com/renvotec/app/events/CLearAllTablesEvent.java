/*
 * Data-free BaseEvent subclass; receivers can only distinguish it by its class.
 */
package com.renvotec.app.events;

public class CLearAllTablesEvent extends BaseEvent {

    public CLearAllTablesEvent() {
        super();
    }

}
