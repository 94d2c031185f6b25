/*
 * Holds an import progress value that is fixed in the constructor; no range check is applied.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class ImportProgressEvent extends BaseEvent {
    public final int progress;

    public ImportProgressEvent(int progress) {
        this.progress = progress;
    }
}
