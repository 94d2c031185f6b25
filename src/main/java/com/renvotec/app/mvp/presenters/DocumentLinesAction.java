package com.renvotec.app.mvp.presenters;

import app.data.tasks.DocumentLinesQuery;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.database.orm.tables.params.DocLineParams;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.List;

/**
 * Save callback of DocumentPresenter that works on the document's lines. Mode 1 reloads the lines
 * the params select once the document is saved and shows them in place of the list.
 */
public final class DocumentLinesAction implements BooleanResultCallback {
    public final int mode;
    public final DocumentPresenter presenter;
    public final DocLineParams params;

    public DocumentLinesAction(DocumentPresenter presenter, DocLineParams params, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onBooleanResult(boolean saved) {
        switch (this.mode) {
            case 1: {
                DocumentPresenter presenter = this.presenter;
                // A failed save leaves the shown lines as they are.
                if (saved) {
                    SingleCreate linesSingle = new SingleCreate<>(new DocumentLinesQuery(presenter.documentLinesRepository, params, 1));
                    presenter.rxManager.subscribeSingleWithErrorHandler(linesSingle,
                            docLines -> {
                                presenter.getViewState().clearList();
                                presenter.getViewState().showDocLines((List) docLines, false);
                            },
                            throwable -> presenter.handleError((Throwable) throwable));
                }
                return;
            }
        }
    }
}
