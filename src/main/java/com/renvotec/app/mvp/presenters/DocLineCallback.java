/*
 * Supplies the document line presenter's Rx callbacks, tovar-selection listeners and Completable
 * bodies, with kind choosing the behaviour inside each interface method. subscribe kind 0 loads
 * the document and prepares the line, either with defaults for a new line or from storage for an
 * edit; other kinds load custom columns. apply forms a chain: kind 2, on true, loads the line
 * through EntityLoader, flat-maps through kind 6 to query tovars by the line's tovarId, then
 * through kind 7 to run a StockActionHandler over that list. The default accept branch builds a
 * SelectTovarHandler from a candidate list, and the chosen id comes back through onSave.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.StockActionHandler;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.ArrayList;

import app.data.tasks.EntityLoader;
import app.data.tasks.TovarQueryTask;

public final class DocLineCallback implements CompletableOnSubscribe, Consumer, Function, BooleanResultCallback, SelectTovarHandler.SelectValueListener, SelectTovarHandler.SaveValueListener {
    public final int kind;
    public final DocLinePresenter presenter;

    public DocLineCallback(DocLinePresenter docLinePresenter, int i) {
        this.kind = i;
        this.presenter = docLinePresenter;
    }

    @Override
    public void onSave(int i) {
        DocLinePresenter docLinePresenter = this.presenter;
        docLinePresenter.documentLines.tovarId = i;
        docLinePresenter.rxManager.subscribeCompletable(docLinePresenter.tovar.getDataAsync(i), new DocLineRefreshAction(docLinePresenter, 1));
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // Kind 1 receives a Boolean. True updates the subtitle for the line, and false sets
            // that line's item state to false.
            case 1:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                DocLinePresenter docLinePresenter = this.presenter;
                if (booleanValue) {
                    docLinePresenter.getViewState().setSubtitleRes(docLinePresenter.documentLines.docLineId);
                    return;
                } else {
                    docLinePresenter.getViewState().setItemState(docLinePresenter.documentLines.docLineId, false);
                    return;
                }
            case 4:
                this.presenter.handleError((Throwable) obj);
                return;
            // Kinds other than 1 and 4 expect an ArrayList of candidate tovars. This includes kind
            // 8, which DocLineTovarLoader uses after a barcode query.
            default:
                ArrayList arrayList = (ArrayList) obj;
                DocLinePresenter docLinePresenter2 = this.presenter;
                SelectTovarHandler selectTovarHandler = new SelectTovarHandler();
                selectTovarHandler.title = ResUtils.getString(R.string.select_tovar);
                selectTovarHandler.lines = arrayList;
                // The kind-9 instance's onSelect passes the handler straight to the view. The
                // kind-10 instance is the save listener, so the user's pick arrives in onSave
                // above.
                SelectTovarHandler.SelectValueListener selectValueListener = new DocLineCallback(docLinePresenter2, 9);
                selectTovarHandler.saveListener = new DocLineCallback(docLinePresenter2, 10);
                selectValueListener.onSelect(selectTovarHandler);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 2:
                Boolean bool = (Boolean) obj;
                DocLinePresenter docLinePresenter = this.presenter;
                if (bool.booleanValue()) {
                    SingleCreate create = new SingleCreate(new EntityLoader(docLinePresenter.documentLines.docLineId, 0));
                    SingleFlatMap flatMap = new SingleFlatMap(create, new DocLineCallback(docLinePresenter, 6));
                    return new SingleFlatMap(flatMap, new DocLineCallback(docLinePresenter, 7));
                }
                // When the flag is false, the whole load-and-stock chain is skipped and TRUE is
                // emitted.
                return Single.just(Boolean.TRUE);
            case 6:
                DocumentLines documentLines = (DocumentLines) obj;
                TovarRepository tovarRepository = this.presenter.tovarRepository;
                // Queries tovars by the line's tovarId with mode 5. The list it emits feeds the
                // kind-7 step of the chain.
                return new SingleCreate(new TovarQueryTask(tovarRepository, documentLines.tovarId, 5));
            // Kinds other than 2 and 6, which is kind 7 in the chain, pair the list with the
            // presenter's line and document in a StockActionHandler.
            default:
                ArrayList arrayList = (ArrayList) obj;
                DocLinePresenter docLinePresenter2 = this.presenter;
                DocumentLines documentLines2 = docLinePresenter2.documentLines;
                Document document = docLinePresenter2.document;
                documentLines2.getClass();
                return new SingleCreate(new StockActionHandler(documentLines2, document, arrayList));
        }
    }

    @Override
    public void onSelect(SelectTovarHandler selectTovarHandler) {
        this.presenter.getViewState().selectTovarWithHandler(selectTovarHandler);
    }

    @Override
    public void onBooleanResult(boolean result) {
        switch (this.kind) {
            // Kinds 3 and 11 act only on true. False does nothing and leaves the loading flag
            // untouched.
            case 3:
                DocLinePresenter docLinePresenter = this.presenter;
                if (result) {
                    docLinePresenter.getViewState().showTitle(docLinePresenter.tovar.getPhotoFilePath());
                    return;
                } else {
                    docLinePresenter.getClass();
                    return;
                }
            case 11:
                DocLinePresenter docLinePresenter2 = this.presenter;
                if (result) {
                    docLinePresenter2.getViewState().print(docLinePresenter2.document.getTypeCode(), docLinePresenter2.documentLines.docLineId);
                    return;
                } else {
                    docLinePresenter2.getClass();
                    return;
                }
            // Any other kind clears loading whatever the result, so a false result still allows
            // the next operation. Only true refreshes the title.
            default:
                DocLinePresenter docLinePresenter3 = this.presenter;
                docLinePresenter3.loading = false;
                if (result) {
                    docLinePresenter3.getViewState().setTitleRes(docLinePresenter3.documentLines.docLineId);
                }
                return;
        }
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        switch (this.kind) {
            case 0:
                DocLinePresenter docLinePresenter = this.presenter;
                Document document = docLinePresenter.document;
                document.getData(document.docId);
                // A docLineId of -2 marks a line that is not yet stored. It gets defaults, while
                // any other id is loaded for editing.
                if (docLinePresenter.documentLines.docLineId == -2) {
                    docLinePresenter.viewTitle = ResUtils.getString(R.string.docline_new_title);
                    docLinePresenter.documentLines.setDefaults();
                } else {
                    docLinePresenter.viewTitle = ResUtils.getString(R.string.docline_edit_title);
                    DocumentLines editedLines = docLinePresenter.documentLines;
                    editedLines.loadForEdit(editedLines.docLineId);
                }
                // After loading, the ids are overwritten from the presenter's own fields. The
                // presenter's values therefore win over anything setDefaults or loadForEdit wrote.
                DocumentLines documentLines = docLinePresenter.documentLines;
                documentLines.docLineId = docLinePresenter.docLineId;
                documentLines.docId = docLinePresenter.docId;
                // onComplete is skipped once the subscriber is disposed, so completion is not
                // delivered after the subscription is gone.
                if (completableEmitter.isDisposed()) {
                    return;
                }
                completableEmitter.onComplete();
                return;
            default:
                DocLinePresenter docLinePresenter2 = this.presenter;
                docLinePresenter2.tovar.loadCustomColumns();
                docLinePresenter2.documentLines.loadCustomColumns();
                if (completableEmitter.isDisposed()) {
                    return;
                }
                completableEmitter.onComplete();
                return;
        }
    }
}
