/*
 * Bottom-sheet callback for PDF export from ReportTableActivity. Export opens a storage picker
 * preset with the PDF file name and the application/pdf type, and hands the activity to a
 * ReportExportListener with code 3. The other two actions send the presenter's PDF file path, the
 * stored HTML URI and the activity's WebView to exportPdfWithWidths, with OPEN for onShare and
 * SHARE for onCancel. A RuntimeException from that work becomes a toast with its message instead
 * of ending the activity.
 */
package com.renvotec.app.ui.activities;

import android.net.Uri;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.mvp.presenters.ReportExportPresenter;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.components.views.LollipopFixedWebView;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ReportFileExtensionKt;
import com.valrarex.filedialog.SafDialog;

class ReportPdfExportSheetCallback implements ExportFileBottomSheet.Callback {
    public final ReportTableActivity activity;

    public ReportPdfExportSheetCallback(ReportTableActivity reportTableActivity) {
        activity = reportTableActivity;
    }
    @Override
        public void onExport() {
            SafDialog.Builder builderA = SafDialog.a(activity, activity.storageHelper);
            SafDialog outer = builderA.this$0;
            outer.d = 1;
            outer.g = ReportFileExtensionKt.getPdfFileName(activity.reportExportPresenter.getReportTableViewData());
            String mimeType = "application/pdf";
            builderA.a(mimeType);
            outer.c = new ReportExportListener(activity, 3);
            outer.show();
        }

        @Override
        public void onShare() {
            ReportExportPresenter reportExportPresenter = this.activity.reportExportPresenter;
            // htmlUri is set only when showHtmlReport loads the generated page, so before that it
            // is null here.
            Uri htmlUri = ReportTableActivity.getHtmlUri(this.activity);
            LollipopFixedWebView webView = this.activity.webView;
            try {
                String filePath = reportExportPresenter.getPdfFilePath();
                // The same file path goes in twice, once turned into a URI by FileUtils and once
                // as the raw path.
                reportExportPresenter.exportPdfWithWidths(FileUtils.getUriForFile(filePath), filePath, ExportAction.OPEN, htmlUri, webView);
            } catch (RuntimeException e) {
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
            }
        }

        @Override
        public void onCancel() {
            ReportExportPresenter reportExportPresenter = this.activity.reportExportPresenter;
            Uri htmlUri = ReportTableActivity.getHtmlUri(this.activity);
            LollipopFixedWebView webView = this.activity.webView;
            try {
                String filePath = reportExportPresenter.getPdfFilePath();
                // Same flow as onShare; only the action differs, SHARE instead of OPEN.
                reportExportPresenter.exportPdfWithWidths(FileUtils.getUriForFile(filePath), filePath, ExportAction.SHARE, htmlUri, webView);
            } catch (RuntimeException e) {
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
            }
        }

    }
