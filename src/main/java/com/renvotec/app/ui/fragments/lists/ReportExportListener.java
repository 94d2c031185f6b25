/*
 * Serves the report list fragment in two roles. It forwards an object picked in another activity
 * to the edit-value listener, and it turns a chosen save location and file name into an export.
 * The type picks an Excel export for 0 or an HTML-table export of the fragment's web view for any
 * other value, and both use ExportAction.SAVE.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.ui.components.views.EditValueHandler;
import com.valrarex.filedialog.FileNameDialogListener;

public final class ReportExportListener implements FileNameDialogListener, ActivityResultCallback {
    public final int type;
    public final ReportListFragment fragment;

    public ReportExportListener(ReportListFragment reportListFragment, int i) {
        this.type = i;
        this.fragment = reportListFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ReportListFragment reportListFragment = this.fragment;
        reportListFragment.getClass();
        Intent intent = activityResult.getData();
        if (intent != null) {
            // A missing id extra becomes -1 and is still forwarded, since only -2 is skipped. A
            // missing name extra yields null.
            int intExtra = intent.getIntExtra("SELECTED_OBJECT_ID", -1);
            String stringExtra = intent.getStringExtra("SELECTED_OBJECT_NAME");
            if (intExtra != -2) {
                EditValueHandler.OnEditListener onEditListener = reportListFragment.editValueHandler.listener;
                // Without a registered edit listener the picked value is dropped.
                if (onEditListener != null) {
                    onEditListener.onValueEdited(intExtra, stringExtra);
                }
            }
        }
    }

    @Override
    public void c(Uri uri, String fileName) {
        switch (this.type) {
            case 0:
                this.fragment.reportExportPresenter.exportExcel(uri, ExportAction.SAVE, fileName);
                break;
            default:
                ReportListFragment reportListFragment = this.fragment;
                // The web view is read from the fragment when the file name is confirmed, so it
                // exports what is loaded at that moment.
                reportListFragment.reportExportPresenter.exportHtmlTable(uri, fileName, ExportAction.SAVE, reportListFragment.webView);
                break;
        }
    }
}
