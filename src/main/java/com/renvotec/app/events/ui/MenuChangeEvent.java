/*
 * Has no fields, so the event type alone is the whole message.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class MenuChangeEvent extends BaseEvent {
}
