/*
 * Carries a mutable count, which stays 0 until the sender assigns it.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class PrintFormsListLoadedEvent extends BaseEvent {

    public int count;
}
