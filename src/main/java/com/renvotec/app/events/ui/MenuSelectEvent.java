/*
 * Holds a selected flag that is fixed at construction and cannot change afterwards.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class MenuSelectEvent extends BaseEvent {
    public final boolean selected;

    public MenuSelectEvent(boolean selected) {
        this.selected = selected;
    }
}
