/*
 * Has no fields, so the event type alone tells receivers what happened.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class SelectStoreEvent extends BaseEvent {
}
