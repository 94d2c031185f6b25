/*
 * Declares no fields, so the event type by itself is the signal.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class SendEmailEvent extends BaseEvent {
}
