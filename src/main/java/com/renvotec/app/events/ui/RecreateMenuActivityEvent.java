/*
 * Declares no fields, so receiving the event type is the entire signal.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class RecreateMenuActivityEvent extends BaseEvent {
}
