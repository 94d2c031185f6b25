/*
 * Declares no fields; the type itself is the entire signal.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class StopLoadFileEvent extends BaseEvent {
}
