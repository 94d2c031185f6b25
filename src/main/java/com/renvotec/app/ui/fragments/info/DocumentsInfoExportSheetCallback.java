/*
 * Routes the export bottom sheet's three choices to the fragment's presenter. Export opens a save
 * dialog whose chosen location comes back through FileResultListener, share exports at once with
 * SHARE, and cancel exports with OPEN. The fragment is held for the callback's whole life and read
 * on each call.
 */
package com.renvotec.app.ui.fragments.info;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.valrarex.filedialog.SafDialog;

class DocumentsInfoExportSheetCallback implements ExportFileBottomSheet.Callback {
    public final DocumentsInfoFragment fragment;

    public DocumentsInfoExportSheetCallback(DocumentsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onExport() {
        DocumentsInfoFragment fragment = this.fragment;
        BaseActivity activity = fragment.activity;
        SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
        SafDialog fileDialog = builder.this$0;
        fileDialog.d = 1;
        // The suggested file name is the presenter's title plus the configured file type's
        // extension, e.g. title Stock and extension .csv gives Stock.csv.
        String defaultName = fragment.infoPresenter.getTitle() + PrefsManager.getExternalFileType().getExtension();
        fileDialog.g = defaultName;
        String mimeType = PrefsManager.getExternalFileType().getMimeType();
        builder.a(mimeType);
        // This callback, not the fragment, must be passed: FileResultListener.c casts its target
        // to DocumentsInfoExportSheetCallback.
        fileDialog.c = new FileResultListener(this);
        // Stored on the fragment so it keeps a reference to the open dialog.
        fragment.fileDialog = fileDialog;
        fileDialog.show();
    }

    @Override
    public final void onShare() {
        fragment.infoPresenter.exportDocument(ExportAction.SHARE);
    }

    @Override
    public final void onCancel() {
        fragment.infoPresenter.exportDocument(ExportAction.OPEN);
    }
}
