/*
 * Carries a mutable button id, which stays 0 unless the sender sets it.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class MenuButtonEvent extends BaseEvent {
    public int buttonId;
}
