package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.mvp.views.DocumentListView;

import io.reactivex.functions.Consumer;

/**
 * storeId is fixed at construction and passed through to the view in both modes.
 */
public final class DocumentListConsumer implements Consumer {
    public final int mode;
    public final DocumentListPresenter presenter;
    public final int storeId;

    public DocumentListConsumer(DocumentListPresenter presenter, int storeId, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.storeId = storeId;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                // Mode 0 gets a Document and opens it by type id and source id within storeId. Any
                // other mode receives a column list for that store.
                Document document = (Document) obj;
                DocumentListView viewState = presenter.getViewState();
                int typeId = document.getTypeCode();
                int sourceId = document.storeId;
                viewState.editDocument(typeId, this.storeId, sourceId);
                return;
            }
            default: {
                // The row's "PDF": with the custom columns loaded, the document (storeId holds its id) is printed
                // with the forms of its own type, not the tab's (All documents has type -2).
                Document document = Document.newBuilder().build();
                document.getData(this.storeId);
                presenter.getViewState().print(document.getTypeCode(), this.storeId);
                return;
            }
        }
    }
}
