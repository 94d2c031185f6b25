/*
 * Declares no fields, so only the event type conveys information to receivers.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class RemoteConfigUpdateEvent extends BaseEvent {
}
