/*
 * Bottom-sheet callback for Excel export from ReportTableActivity. Export opens a storage picker
 * dialog preset with the report file name and the preferred external file type. The other two
 * actions export to storage through the presenter with the OPEN or SHARE action.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.utils.ReportFileExtensionKt;
import com.valrarex.filedialog.SafDialog;

class ReportExcelExportSheetCallback implements ExportFileBottomSheet.Callback {
    public final ReportTableActivity activity;

    public ReportExcelExportSheetCallback(ReportTableActivity reportTableActivity) {
        activity = reportTableActivity;
    }

    @Override
        public void onExport() {
            SafDialog.Builder builderA = SafDialog.a(activity, activity.storageHelper);
            SafDialog outer = builderA.this$0;
            outer.d = 1;
            // The proposed name comes from the presenter's current table view data, so it follows
            // the report on screen.
            outer.g = ReportFileExtensionKt.getReportFileName(activity.reportExportPresenter.getReportTableViewData());
            // The MIME type follows the user's export preference held by PrefsManager rather than
            // a fixed type.
            String fileType = PrefsManager.getExternalFileType().getMimeType();
            builderA.a(fileType);
            outer.c = new ReportExportListener(activity, 0);
            outer.show();
        }

        @Override
        public void onShare() {
            activity.reportExportPresenter.exportExcelToStorage(ExportAction.OPEN);
        }

        @Override
        public void onCancel() {
            activity.reportExportPresenter.exportExcelToStorage(ExportAction.SHARE);
        }

    }
