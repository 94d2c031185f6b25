/*
 * Carries a mutable form id, which stays 0 until the sender assigns it.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class PrintFormLoadedEvent extends BaseEvent {

    public int formId;
}
