/*
 * Provides three RxJava roles for DocPaymentsPresenter. As a CompletableOnSubscribe it loads
 * presenter.document for docId and completes. As a Function, mode 2 shows a payment list and
 * yields true, and other modes build a DocumentFetchTask over presenter.document. As a Consumer it
 * reloads payments on true, shows a document summary in mode 4, and reports an error in mode 5.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentFetchTask;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.List;

public final class DocPaymentsCallbacks implements CompletableOnSubscribe, Consumer, Function {
    public final int mode;
    public final DocPaymentsPresenter presenter;

    public DocPaymentsCallbacks(DocPaymentsPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 2: {
                List list = (List) obj;
                presenter.getViewState().showItems(list);
                return Single.just(Boolean.TRUE);
            }
            default: {
                Document document = presenter.document;
                // The task is built over the presenter's current document object, the one filled
                // by subscribe.
                DocumentFetchTask task = new DocumentFetchTask(0, document);
                return new SingleCreate<>(task);
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            // Modes 1 and any mode other than 4 and 5 act alike: true reloads payments and false
            // does nothing.
            case 1: {
                Boolean value = (Boolean) obj;
                if (value) {
                    presenter.loadPayments();
                }
                return;
            }
            case 4: {
                // loading is cleared before the summary is set and the progress view is closed.
                Document.DocSummary summary = (Document.DocSummary) obj;
                presenter.loading = false;
                presenter.getViewState().setDocSummary(summary);
                presenter.getViewState().closeProgress();
                return;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(error.getLocalizedMessage());
                return;
            }
            default: {
                Boolean value = (Boolean) obj;
                if (value) {
                    presenter.loadPayments();
                }
                return;
            }
        }
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        presenter.document.getData(presenter.docId);
        if (!completableEmitter.isDisposed()) {
            completableEmitter.onComplete();
        }
    }
}
