/*
 * Wraps an ExportManager in an RxJava Action, so a batch export that finishes without emitting a
 * value still produces a completion event through the manager's handleExportResult.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.events.ui.ExportBatchCompleteEvent;

import io.reactivex.functions.Action;

/**
 * Both branches post the same ExportBatchCompleteEvent with no error and no result, using the
 * manager's docType at the moment run is called.
 */
public final class ExportBatchCompleteAction implements Action {
    /**
     * Chooses the branch in run, but does not change the outcome, because every value follows an
     * identical path.
     */
    public final int caseIndex;
    public final ExportManager exportManager;

    public ExportBatchCompleteAction(ExportManager exportManager, int i) {
        this.caseIndex = i;
        this.exportManager = exportManager;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0: {
                // The manager is the only source of state; nothing except the branch index is
                // captured when the action is built.
                ExportManager manager = this.exportManager;
                DataSource dataSource = manager.dataSource;
                int docType = manager.docType;
                manager.handleExportResult(new ExportBatchCompleteEvent(dataSource, null, null, docType));
                return;
            }
            default: {
                ExportManager manager = this.exportManager;
                DataSource dataSource = manager.dataSource;
                int docType = manager.docType;
                manager.handleExportResult(new ExportBatchCompleteEvent(dataSource, null, null, docType));
                return;
            }
        }
    }
}
