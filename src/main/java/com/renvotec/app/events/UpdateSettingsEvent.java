/*
 * Field-free BaseEvent subclass, sticky-removable by its own class only.
 */
package com.renvotec.app.events;

public class UpdateSettingsEvent extends BaseEvent {
    public UpdateSettingsEvent() {
        super();
    }
}
