/*
 * Empty BaseEvent subtype; it signals only through its class type.
 */
package com.renvotec.app.events;

public class ImportDatabaseEvent extends BaseEvent {
    public ImportDatabaseEvent() {
        super();
    }
}
