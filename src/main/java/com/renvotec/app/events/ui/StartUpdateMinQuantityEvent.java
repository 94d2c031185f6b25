/*
 * Has no fields, so only the event type conveys what happened.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class StartUpdateMinQuantityEvent extends BaseEvent {
}
