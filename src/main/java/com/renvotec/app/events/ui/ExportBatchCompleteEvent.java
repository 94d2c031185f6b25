package com.renvotec.app.events.ui;

import android.net.Uri;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.events.BaseEvent;

import java.util.ArrayList;

/**
 * A batch export ended: with an error, or with the uris of the written files.
 */
public class ExportBatchCompleteEvent extends BaseEvent {
    public final DataSource source;
    public final Throwable throwable;
    public final ArrayList<Uri> path;
    public final int docType;

    public ExportBatchCompleteEvent(DataSource source, Throwable throwable, ArrayList<Uri> path, int docType) {
        this.source = source;
        this.throwable = throwable;
        this.path = path;
        this.docType = docType;
    }
}
