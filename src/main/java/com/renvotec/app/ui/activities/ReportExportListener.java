/*
 * Routes report export events by actionType. A chosen file Uri and extension are exported to Excel
 * with the SAVE action for 0, and passed to saveReportFile otherwise. As an Rx Consumer it shows
 * the HTML report from a Uri for 1, and for any other value treats its argument as a Throwable and
 * reports it.
 */
package com.renvotec.app.ui.activities;

import android.net.Uri;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.filedialog.FileNameDialogListener;

import io.reactivex.functions.Consumer;

public final class ReportExportListener implements FileNameDialogListener, Consumer {
    public final int actionType;
    public final ReportTableActivity activity;

    public ReportExportListener(ReportTableActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void c(Uri uri, String extension) {
        switch (actionType) {
            case 0 -> this.activity.reportExportPresenter.exportExcel(uri, ExportAction.SAVE, extension);
            default -> ReportTableActivity.saveReportFile(this.activity, uri, extension);
        }
    }

    @Override
    public void accept(Object param) {
        switch (actionType) {
            case 1 -> ReportTableActivity.showHtmlReport(this.activity, (Uri) param);
            default -> {
                // Any actionType other than 1 must receive a Throwable, or the cast throws.
                var th = (Throwable) param;
                var reportTableActivity = this.activity;
                // The generating flag is cleared before the toast, so the activity no longer
                // counts a report as in progress after a failure.
                reportTableActivity.isGenerating = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
            }
        }
    }
}
