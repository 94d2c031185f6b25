/*
 * Reacts to the three buttons of the export bottom sheet for one document. Export opens a
 * storage-access file dialog filled in with the document's built file name and the configured
 * external file type's extension and MIME type. It hands the result to an ExportFileListener built
 * with mode 0, the fragment and the document. The other two buttons go straight to the fragment's
 * export presenter, passing the document id as a string and the fragment's document type.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.valrarex.filedialog.SafDialog;

/**
 * Sheet callback for a single document's export.
 */
class DocumentExportSheetCallback implements ExportFileBottomSheet.Callback {
    public final DocumentFragment fragment;
    public final Document document;

    @Override
    public final void onExport() {
        BaseFragment fragment = this.fragment;
        BaseActivity activity = fragment.activity;
        // The builder is made for the hosting activity and its storage helper; the dialog it wraps
        // is then set up through its fields before show.
        SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
        SafDialog dialog = builder.this$0;
        dialog.d = 1;
        Document document = this.document;
        String fileName = document.buildFileName();
        // File name is the document's built name plus the extension of the configured external
        // file type, e.g. name + extension.
        dialog.g = fileName + PrefsManager.getExternalFileType().getExtension();
        // The external file type preference is read once for the name's extension and again here
        // for the MIME type.
        builder.a(PrefsManager.getExternalFileType().getMimeType());
        dialog.c = new ExportFileListener(0, this.fragment, document);
        // Stored on the fragment, replacing any dialog reference held there, before it is shown.
        fragment.fileDialog = dialog;
        dialog.show();
    }

    @Override
    public final void onShare() {
        DocumentFragment fragment = this.fragment;
        // Exports with OPEN from onShare; onCancel below uses SHARE.
        fragment.documentExportPresenter.exportDocument(DataSource.DOCUMENT_LIST, String.valueOf(document.docId), ExportAction.OPEN, fragment.documentType);
    }

    @Override
    public final void onCancel() {
        DocumentFragment fragment = this.fragment;
        fragment.documentExportPresenter.exportDocument(DataSource.DOCUMENT_LIST, String.valueOf(document.docId), ExportAction.SHARE, fragment.documentType);
    }

    public DocumentExportSheetCallback(DocumentFragment fragment, Document document) {
        this.fragment = fragment;
        this.document = document;
    }
}
