package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.data.managers.imports.DocumentImportManager;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.views.DocumentListView;

/**
 * Dialog listener shown after an import. On click, it opens the last imported document for
 * editing, but only when importedCount is positive.
 */
public final class DocumentImportErrorListener implements DialogInterface.OnClickListener {
    public final DocumentFragment fragment;
    public final int importedCount;
    public final int docType;

    public DocumentImportErrorListener(DocumentFragment fragment, int importedCount, int docType) {
        this.fragment = fragment;
        this.importedCount = importedCount;
        this.docType = docType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // When importedCount is zero or negative, the click does nothing.
        if (this.importedCount > 0) {
            DocumentFragment documentFragment = this.fragment;
            DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
            DocumentListView documentListView = documentListPresenter.getViewState();
            documentListPresenter.documentRepository.importManager.getClass();
            // This is a static field, so it holds the id from whichever import ran last, not one
            // tied to this dialog.
            int lastImportedDocId = DocumentImportManager.lastImportedDocId;
            int storeId = documentListPresenter.documentRepository.document.storeId;
            documentListView.editDocument(this.docType, lastImportedDocId, storeId);
        }
    }
}
