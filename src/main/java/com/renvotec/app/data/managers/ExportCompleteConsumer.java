/*
 * Turns the end of a single-file write into an ExportCompleteEvent for the ExportManager. Index 0
 * reports success and any other index reports the Throwable it receives. The file name and Uri are
 * fixed when the consumer is built, while the data source, export action and docType are read from
 * the manager when accept runs.
 */
package com.renvotec.app.data.managers;

import android.net.Uri;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.events.ui.ExportCompleteEvent;

import io.reactivex.functions.Consumer;

public final class ExportCompleteConsumer implements Consumer {
    public final int caseIndex;
    public final ExportManager exportManager;
    /**
     * Carried unchanged into every event this consumer posts, on success and on failure alike.
     */
    public final String fileName;
    public final Uri fileUri;

    public ExportCompleteConsumer(ExportManager exportManager, String fileName, Uri uri, int caseIndex) {
        this.caseIndex = caseIndex;
        this.exportManager = exportManager;
        this.fileName = fileName;
        this.fileUri = uri;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                // What the writer emits (a Uri) is ignored in favour of fileUri.
                ExportManager manager = this.exportManager;
                DataSource dataSource = manager.dataSource;
                manager.handleExportResult(new ExportCompleteEvent(dataSource, this.fileUri, this.fileName, manager.exportAction, null, manager.docType));
                return;
            }
            default: {
                // Even on failure the event still names the target file and Uri, with the error
                // set beside them.
                Throwable error = (Throwable) obj;
                ExportManager manager = this.exportManager;
                DataSource dataSource = manager.dataSource;
                manager.handleExportResult(new ExportCompleteEvent(dataSource, this.fileUri, this.fileName, manager.exportAction, error, manager.docType));
                return;
            }
        }
    }
}
