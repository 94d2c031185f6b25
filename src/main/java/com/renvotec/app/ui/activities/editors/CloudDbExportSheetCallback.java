/*
 * Export bottom-sheet callback tied to one CloudDbActivity. Share passes the database file path to
 * the activity's exportSheet with ExportAction.SHARE. Export builds a SafDialog from the activity
 * and its storageHelper, assigns the database file name, the octet-stream type and a
 * CloudDbCallback, then shows it. Cancel does nothing.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.valrarex.filedialog.SafDialog;

class CloudDbExportSheetCallback implements ExportFileBottomSheet.Callback {



    @Override
    public final void onShare() {
        CloudDbActivity activity = this.activity;
        // Needs activity.dbHelper to be set by the time the user picks share.
        activity.exportSheet.performExport(activity, activity.dbHelper.getFilePath(), ExportAction.SHARE);
    }


    @Override
    public final void onExport() {
        CloudDbActivity activity = this.activity;
        SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
        SafDialog dialog = builder.this$0;
        dialog.d = 1;
        dialog.g = activity.dbHelper.getFileName();
        builder.a("application/octet-stream");
        dialog.c = new CloudDbCallback(activity, 3);
        dialog.show();
    }

    @Override
    public final void onCancel() {}

    public CloudDbExportSheetCallback(final CloudDbActivity cloudDbActivity) {
        this.activity = cloudDbActivity;
    }
    /**
     * Assigned once in the constructor and used by both export paths.
     */
    public final CloudDbActivity activity;
}
