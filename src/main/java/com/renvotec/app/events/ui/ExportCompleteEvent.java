package com.renvotec.app.events.ui;

import android.net.Uri;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.events.BaseEvent;

/**
 * An export to one file ended: with an error, or with the file's uri and path.
 */
public class ExportCompleteEvent extends BaseEvent {
    public final DataSource source;
    public final Uri uri;
    public final String path;
    public final ExportAction action;
    public final Throwable throwable;
    public final int docType;

    public ExportCompleteEvent(DataSource source, Uri uri, String path, ExportAction action, Throwable throwable, int docType) {
        this.source = source;
        this.uri = uri;
        this.path = path;
        this.action = action;
        this.throwable = throwable;
        this.docType = docType;
    }
}
