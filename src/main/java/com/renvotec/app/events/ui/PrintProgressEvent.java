/*
 * Holds a print progress value that is set once in the constructor; no range is enforced.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class PrintProgressEvent extends BaseEvent {

    public final int progress;

    public PrintProgressEvent(int progress) {
        this.progress = progress;
    }
}
