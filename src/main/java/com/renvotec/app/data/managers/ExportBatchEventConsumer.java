/*
 * Turns the outcomes of a batch export stream into calls to ExportManager.handleExportResult, and
 * the constructor's index decides how the emitted object is read. Index 0 ignores the value, index
 * 2 treats it as the batch result list, and index 1 or any other index treats it as a failure.
 * Each path builds one ExportBatchCompleteEvent and hands it to the manager.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.events.ui.ExportBatchCompleteEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Turns batch outcomes into ExportBatchCompleteEvent posts. The data source and docType are
 * read from the manager when the event fires, not when this consumer is built.
 */
public final class ExportBatchEventConsumer implements Consumer {
    /**
     * Fixed for each instance, so a given consumer always reads its emitted object the same way.
     */
    public final int caseIndex;
    public final ExportManager exportManager;

    public ExportBatchEventConsumer(ExportManager exportManager, int i) {
        this.caseIndex = i;
        this.exportManager = exportManager;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                ExportManager manager = this.exportManager;
                DataSource dataSource = manager.dataSource;
                int docType = manager.docType;
                manager.handleExportResult(new ExportBatchCompleteEvent(dataSource, null, null, docType));
                return;
            }
            case 1: {
                // The object must be a Throwable here; anything else fails the cast with
                // ClassCastException before any event is posted.
                Throwable error = (Throwable) obj;
                ExportManager manager = this.exportManager;
                DataSource dataSource = manager.dataSource;
                int docType = manager.docType;
                manager.handleExportResult(new ExportBatchCompleteEvent(dataSource, error, null, docType));
                return;
            }
            case 2: {
                // The list goes into the result slot with a null error, so the event reports a
                // success that carries data; an emitted null stays null in the event.
                ArrayList batchResult = (ArrayList) obj;
                ExportManager manager = this.exportManager;
                DataSource dataSource = manager.dataSource;
                int docType = manager.docType;
                manager.handleExportResult(new ExportBatchCompleteEvent(dataSource, null, batchResult, docType));
                return;
            }
            // Any index other than 0, 1 or 2 behaves exactly like index 1, so an out-of-range
            // index is still read as a failure.
            default: {
                Throwable error = (Throwable) obj;
                ExportManager manager = this.exportManager;
                DataSource dataSource = manager.dataSource;
                int docType = manager.docType;
                manager.handleExportResult(new ExportBatchCompleteEvent(dataSource, error, null, docType));
                return;
            }
        }
    }
}
