/*
 * Takes the Uri that an export stream emits and clears the presenter's loading flag. It reports
 * completion with the stored fileName and exportAction only when the Uri is non-null. Both
 * branches close progress in either case.
 */
package com.renvotec.app.mvp.presenters;

import android.net.Uri;

import com.renvotec.app.data.beans.ExportAction;

import io.reactivex.functions.Consumer;

/**
 * Handles the Uri produced by an export. Kind 0 reports an Excel export and any other kind a PDF
 * export.
 */
public final class ReportExportUriConsumer implements Consumer {
    public final int kind;
    public final ReportExportPresenter presenter;
    public final String fileName;
    public final ExportAction exportAction;

    /**
     * Unlike the other callbacks in this package, this constructor takes kind as its last
     * argument.
     */
    public ReportExportUriConsumer(ReportExportPresenter reportExportPresenter, String fileName, ExportAction exportAction, int kind) {
        this.kind = kind;
        this.presenter = reportExportPresenter;
        this.fileName = fileName;
        this.exportAction = exportAction;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Uri uri = (Uri) obj;
        switch (i) {
            case 0:
                ReportExportPresenter reportExportPresenter = this.presenter;
                reportExportPresenter.loading = false;
                // A null Uri skips the completion callback. closeProgress below still runs, so the
                // progress view is closed even then.
                if (uri != null) {
                    reportExportPresenter.getViewState().onExportExcelCompleted(this.fileName, this.exportAction);
                }
                reportExportPresenter.getViewState().closeProgress();
                return;
            default:
                ReportExportPresenter reportExportPresenter2 = this.presenter;
                reportExportPresenter2.loading = false;
                if (uri != null) {
                    reportExportPresenter2.getViewState().onExportPdfCompleted(this.fileName, this.exportAction);
                }
                reportExportPresenter2.getViewState().closeProgress();
                return;
        }
    }
}
