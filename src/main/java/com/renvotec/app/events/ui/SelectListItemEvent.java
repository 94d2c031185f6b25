/*
 * Declares no fields; the class itself is the message, with nothing to read.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class SelectListItemEvent extends BaseEvent {
}
