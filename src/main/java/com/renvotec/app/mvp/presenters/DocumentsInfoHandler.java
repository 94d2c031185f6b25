/*
 * Callbacks for DocumentsInfoPresenter, chosen by mode. As a Function, mode 0 passes the incoming
 * list with the presenter to a PresenterStepHandler and returns its Single, and other modes show
 * the list in the view and emit TRUE. As a Consumer, mode 3 shows a document summary and the other
 * modes report an error; both paths clear loading and close progress. getWriteObjects supplies the
 * presenter's write object to a file write batch.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.exports.FileWriteBatch;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

public final class DocumentsInfoHandler implements Function, FileWriteBatch, Consumer {
    public final int mode;
    public final DocumentsInfoPresenter documentsInfoPresenter;

    public DocumentsInfoHandler(DocumentsInfoPresenter documentsInfoPresenter,
                                int i) {
        this.mode = i;
        this.documentsInfoPresenter = documentsInfoPresenter;
    }

    /**
     * Each call builds a new list, so changing the returned list does not change the presenter.
     */
    @Override
    public ArrayList getWriteObjects() {
        DocumentsInfoPresenter presenter = this.documentsInfoPresenter;
        // Always a one-element list holding the presenter's cloudDocumentInfoWriteObject.
        ArrayList list = new ArrayList<>();
        list.add(presenter.cloudDocumentInfoWriteObject);
        return list;
    }

    @Override
    public Object apply(Object object) {
        ArrayList list = (ArrayList) object;
        switch (this.mode) {
            case 0: {
                PresenterStepHandler task = new PresenterStepHandler(0, this.documentsInfoPresenter, list);
                return new SingleCreate<>(task);
            }
            default:
                // This branch updates the view as a side effect inside apply and emits TRUE so the
                // chain can continue.
                this.documentsInfoPresenter.getViewState().showItems(list);
                return Single.just(Boolean.TRUE);
        }
    }

    @Override
    public void accept(Object object) {
        switch (this.mode) {
            case 3: {
                Document.DocSummary summary = (Document.DocSummary) object;
                DocumentsInfoPresenter presenter = this.documentsInfoPresenter;
                presenter.getViewState().showDocsSummary(summary);
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                return;
            }
            // Mode 4 and the default branch do the same thing: clear loading, toast the message
            // and close progress.
            case 4: {
                Throwable e = (Throwable) object;
                DocumentsInfoPresenter presenter = this.documentsInfoPresenter;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                presenter.getViewState().closeProgress();
                return;
            }
            default: {
                Throwable e = (Throwable) object;
                DocumentsInfoPresenter presenter = this.documentsInfoPresenter;
                presenter.loading = false;
                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                presenter.getViewState().closeProgress();
            }
        }
    }

}
