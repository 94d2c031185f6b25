package com.renvotec.app.ui.fragments.lists;

import android.net.Uri;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.managers.ImportManager;
import com.renvotec.app.data.models.imports.impl.LoadDocumentAction;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.FileDialogListener;

/**
 * After a file is picked, imports documents from it using the document type, store id and
 * destination store id captured at construction.
 */
public final class DocumentImportListener implements FileDialogListener {
    public final DocumentFragment fragment;
    public final int docType;
    public final int storeId;
    public final int destStoreId;

    public DocumentImportListener(DocumentFragment documentFragment, int docType, int storeId, int destStoreId) {
        this.fragment = documentFragment;
        this.docType = docType;
        this.storeId = storeId;
        this.destStoreId = destStoreId;
    }

    @Override
    public final void d(Uri uri) {
        DocumentFragment documentFragment = this.fragment;
        DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
        int documentType = documentFragment.documentType;
        // Refuse to start while an import or export is still running.
        if (documentListPresenter.importManager.isImporting()) {
            // The import check comes first, so when both an import and an export are running, only
            // the import message is shown.
            GuiUtils.showToastResource(R.string.importing, 1);
        } else if (documentListPresenter.exportManager.isExporting()) {
            GuiUtils.showToastResource(R.string.exporting, 1);
        } else {
            String message = ResUtils.getString(R.string.importing);
            documentListPresenter.getViewState().showLoadProgress(message);
            // Store, destination store, document type: the order importDocumentTovars takes them in.
            LoadDocumentAction loadDocumentAction = new LoadDocumentAction(this.storeId, this.destStoreId, this.docType);
            ImportManager importManager = documentListPresenter.importManager;
            // The manager takes the fragment's current document type before the import starts, so
            // the import uses that type.
            importManager.documentType = documentType;
            importManager.startImport(DataSource.DOCUMENT_LIST, loadDocumentAction, uri, true, message);
        }
    }
}
