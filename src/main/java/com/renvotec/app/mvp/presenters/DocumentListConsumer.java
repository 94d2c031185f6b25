package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.mvp.views.DocumentListView;

import io.reactivex.functions.Consumer;

/**
 * docId is fixed at construction and passed through to the view in both modes.
 */
public final class DocumentListConsumer implements Consumer {
    public final int mode;
    public final DocumentListPresenter presenter;
    public final int docId;

    public DocumentListConsumer(DocumentListPresenter presenter, int docId, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.docId = docId;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                // Mode 0 gets a Document and opens docId by type id within the document's storeId.
                // Any other mode receives a column list and prints docId.
                Document document = (Document) obj;
                DocumentListView viewState = presenter.getViewState();
                int typeId = document.getTypeCode();
                int storeId = document.storeId;
                viewState.editDocument(typeId, this.docId, storeId);
                return;
            }
            default: {
                // The row's "PDF": with the custom columns loaded, the document docId is printed
                // with the forms of its own type, not the tab's (All documents has type -2).
                Document document = Document.newBuilder().build();
                document.getData(this.docId);
                presenter.getViewState().print(document.getTypeCode(), this.docId);
                return;
            }
        }
    }
}
