/*
 * Holds an export progress value that is fixed in the constructor; no range is enforced.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class ExportProgressEvent extends BaseEvent {
    public final int progress;

    public ExportProgressEvent(int progress) {
        this.progress = progress;
    }
}
