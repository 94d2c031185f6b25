/*
 * Declares no fields, so the event type alone carries the meaning.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class StartLoadFileEvent extends BaseEvent {
}
