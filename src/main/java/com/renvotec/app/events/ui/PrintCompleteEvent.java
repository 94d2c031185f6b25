/*
 * Holds a file path and a Throwable, both null until the sender assigns them.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class PrintCompleteEvent extends BaseEvent {

    public String filePath;
    public Throwable error;
}
