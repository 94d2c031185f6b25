/*
 * Handles completion events for the document list presenter. The two-argument constructor builds
 * kind 0, which ignores its argument and asks the view to refresh the current list. The
 * one-argument constructor builds kind 1, which expects an ArrayList page of documents and passes
 * it through the pagination manager to the view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Document;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class DocumentListUpdateConsumer implements Consumer {
    public final int kind;
    /**
     * Passed to the pagination manager as its back-screen flag in kind 1, where the one-argument
     * constructor fixes it to true; kind 0 stores it but accept does not read it.
     */
    public final boolean flag;
    public final DocumentListPresenter presenter;

    public DocumentListUpdateConsumer(DocumentListPresenter documentListPresenter, boolean flag) {
        this.kind = 0;
        this.presenter = documentListPresenter;
        this.flag = flag;
    }

    public DocumentListUpdateConsumer(DocumentListPresenter documentListPresenter) {
        this.kind = 1;
        this.presenter = documentListPresenter;
        this.flag = true;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.presenter.getViewState().refreshCurrentList();
                return;
            default:
                ArrayList arrayList = (ArrayList) obj;
                DocumentListPresenter documentListPresenter = this.presenter;
                // isLoading is cleared first. The page size then goes to the pagination manager before
                // the documents are shown and loading is finished.
                documentListPresenter.isLoading = false;
                int size = arrayList.size();
                boolean isBackScreen = this.flag;
                // A page of 0 items is still reported to the pagination manager.
                documentListPresenter.paginationManager.updateOffset(size, isBackScreen);
                // The presenter's docType and filterEnabled are read when the page arrives, not
                // when the load was started.
                documentListPresenter.getViewState().onDataFinished(documentListPresenter.docType, arrayList, documentListPresenter.filterEnabled);
                documentListPresenter.getViewState().closeProgress();
                documentListPresenter.getViewState().loadComplete();
                return;
        }
    }
}
