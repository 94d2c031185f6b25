package com.renvotec.app.events.ui;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.events.BaseEvent;

/**
 * An import ended: with an error, or with the number of records loaded.
 */
public class ImportCompleteEvent extends BaseEvent {
    public final DataSource source;
    public final int count;
    public final Throwable throwable;
    public final int docType;

    public ImportCompleteEvent(DataSource source, int count, Throwable throwable, int docType) {
        this.source = source;
        this.count = count;
        this.throwable = throwable;
        this.docType = docType;
    }
}
