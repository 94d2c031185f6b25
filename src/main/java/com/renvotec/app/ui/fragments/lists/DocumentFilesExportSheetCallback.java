/*
 * Handles the export bottom sheet when the files already exist. Export opens a storage-access file
 * dialog whose ExportFileListener, built with mode 2, receives this callback and the file list.
 * Share sends the files through a share intent started via CommonUtils.startActivitySafely, and
 * cancel does nothing.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.filedialog.SafDialog;

import java.util.ArrayList;

/**
 * Sheet callback for sharing or saving a set of already produced files.
 */
class DocumentFilesExportSheetCallback implements ExportFileBottomSheet.Callback {
    public final DocumentFragment fragment;
    public final ArrayList files;

    @Override
    public final void onExport() {
        BaseFragment fragment = this.fragment;
        BaseActivity activity = fragment.activity;
        SafDialog dialog = SafDialog.a(activity, activity.storageHelper).this$0;
        dialog.d = 2;
        dialog.b = new ExportFileListener(2, this, files);
        // Assigned to the fragment first and then shown through that field, so the fragment holds
        // the dialog that is on screen.
        fragment.fileDialog = dialog;
        fragment.fileDialog.show();
    }

    @Override
    public final void onShare() {
        // Shares the files through a PDF share intent.
        CommonUtils.startActivitySafely(fragment.activity, GuiUtils.createSharePdfIntent(files));
    }

    @Override
    public final void onCancel() {
    }

    public DocumentFilesExportSheetCallback(DocumentFragment fragment, ArrayList files) {
        this.fragment = fragment;
        this.files = files;
    }
}
