/*
 * Handles a choice in a document's action dialog, sending the picked item index to the fragment or
 * its list presenter for the document given at construction. The items depend on type. Type 0
 * offers payments, reload and delete, while any other type offers only reload and delete, so the
 * same index means a different action in each layout.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.presenters.DocumentListUpdateConsumer;

import io.reactivex.internal.operators.single.SingleCreate;
import app.data.tasks.DocumentQueryTask;

public final class DocumentDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which document dialog this listener serves.
    public final int type;
    public final DocumentFragment fragment;
    public final Document document;

    public DocumentDialogClickListener(DocumentFragment documentFragment, Document document, int type) {
        this.type = type;
        this.fragment = documentFragment;
        this.document = document;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Indexes shift by one between the two layouts: index 1 reloads under type 0 but deletes
        // under any other type. Indexes outside the list are ignored.
        switch (this.type) {
            case 0:
                final DocumentFragment documentFragment = this.fragment;
                final Document document = this.document;
                if (i == 0) {
                    documentFragment.openDocumentPayments(document.docId);
                    return;
                }
                if (i == 1) {
                    DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
                    // Re-queries just this document in the background through the presenter's task
                    // manager, and the consumer then updates the list with the result.
                    documentListPresenter.rxManager.subscribeSingle(new SingleCreate(new DocumentQueryTask(documentListPresenter.documentRepository, document.docId, 1)), new DocumentListUpdateConsumer(documentListPresenter, true));
                    return;
                } else {
                    if (i != 2) {
                        return;
                    }
                    // Deletion goes through the fragment's confirmation step, which takes the id
                    // as a string.
                    documentFragment.confirmDelete(String.valueOf(document.docId));
                    return;
                }
            default:
                DocumentFragment documentFragment2 = this.fragment;
                Document document2 = this.document;
                if (i == 0) {
                    DocumentListPresenter documentListPresenter2 = documentFragment2.documentListPresenter;
                    documentListPresenter2.rxManager.subscribeSingle(new SingleCreate(new DocumentQueryTask(documentListPresenter2.documentRepository, document2.docId, 1)), new DocumentListUpdateConsumer(documentListPresenter2, true));
                    return;
                } else if (i != 1) {
                    return;
                } else {
                    documentFragment2.confirmDelete(String.valueOf(document2.docId));
                    return;
                }
        }
    }
}
