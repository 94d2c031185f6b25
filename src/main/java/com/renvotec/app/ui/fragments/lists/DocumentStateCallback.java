/*
 * Receives results for one document id through two callback interfaces and turns each into a
 * fragment or presenter action. The id is fixed at construction, so every call acts on the same
 * document.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.presenters.DocumentListUpdateConsumer;

import io.reactivex.internal.operators.single.SingleCreate;
import app.data.tasks.DocumentQueryTask;

public final class DocumentStateCallback implements BaseCallback, IntegerSimpleResultCallback {
    public final DocumentFragment fragment;
    public final int documentId;

    public DocumentStateCallback(DocumentFragment documentFragment, int documentId) {
        this.fragment = documentFragment;
        this.documentId = documentId;
    }

    /**
     * Reloads only this document in the background and hands it to the list update consumer, built
     * here with false where the dialog listener passes true.
     */
    @Override
    public void onComplete() {
        DocumentListPresenter documentListPresenter = this.fragment.documentListPresenter;
        documentListPresenter.rxManager.subscribeSingle(new SingleCreate(new DocumentQueryTask(documentListPresenter.documentRepository, this.documentId, 1)), new DocumentListUpdateConsumer(documentListPresenter, false));
    }

    @Override
    public void onIntegerResult(int result) {
        DocumentFragment documentFragment = this.fragment;
        int documentId = this.documentId;
        // Maps the integer result: 0 loads documents in the unpaid state, 1 opens payments, 2
        // loads the paid state, and any other value loads nothing.
        if (result == 0) {
            documentFragment.loadDocumentsByState(documentId, DocumentState.dsUnpaid);
            return;
        }
        if (result == 1) {
            documentFragment.openDocumentPayments(documentId);
        } else if (result != 2) {
            documentFragment.getClass();
        } else {
            documentFragment.loadDocumentsByState(documentId, DocumentState.dsPaid);
        }
    }
}
