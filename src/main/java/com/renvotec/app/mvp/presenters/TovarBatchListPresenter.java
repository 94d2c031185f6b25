/*
 * Moxy presenter for the batch list of one tovar inside a document. loadData takes the tovar from
 * the document's lines and starts the document's async load; loadBatches fetches batches for a
 * list of ids, addLine saves a line with parsed amount and price, and selectTovar runs an action
 * for the tovar in the document's store. Every task is subscribed through rxManager or its
 * schedulers, and loadBatches builds its own observer chain so it can attach a dispose hook.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarActionTask;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.mvp.views.TovarBatchListView;
import com.renvotec.app.utils.ConvertUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

import java.util.ArrayList;

import app.data.tasks.CallbackDispatcher;
import app.data.tasks.DocumentLinesSaver;
import moxy.InjectViewState;
import com.renvotec.app.data.managers.MultiModeHandler;

@InjectViewState
public class TovarBatchListPresenter extends BasePresenter<TovarBatchListView> {
    public Document document;
    public DocumentLinesRepository documentLinesRepository;
    public PriceManager priceManager;

    /**
     * Null until loadData runs; selectTovar passes whatever is here to its task.
     */
    public Tovar tovar = null;

    public TovarBatchListPresenter() {
        StockApp.getInstance().getDocumentComponent().injectTovarBatchListPresenter(this);
    }

    public final void loadData(int documentId) {
        // Read before the async load starts, so it is the tovar the document already holds at this
        // moment.
        tovar = document.lines.tovar;

        Completable completable = document.getDataAsync(documentId);

        rxManager.subscribeCompletableDefault(completable);
    }

    public final void loadBatches(ArrayList ids) {
        // Calls made while a batch load is running are dropped.
        if (loading) {
            return;
        }

        loading = true;
        getViewState().showProgress();

        CallbackDispatcher batchLoadTask = new CallbackDispatcher(documentLinesRepository, ids, document, 1);
        Single single = new SingleCreate<>(batchLoadTask);
        // The task runs on the subscribe scheduler and its result is delivered on the observe
        // scheduler.
        Single observedSingle = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
        TovarBatchListHandler onDispose = new TovarBatchListHandler(this, 1);
        // Wrapping after observeOn puts the dispose hook outermost, so disposing the observer
        // below reaches handler 1.
        Single disposableSingle = new SingleDoOnDispose<>(observedSingle, onDispose);
        TovarBatchListConsumer onSuccess = new TovarBatchListConsumer(this, 0);
        TovarBatchListConsumer onError = new TovarBatchListConsumer(this, 1);
        ConsumerSingleObserver singleObserver = new ConsumerSingleObserver<>(onSuccess, onError);
        disposableSingle.subscribe(singleObserver);
        addDisposable(singleObserver);
    }

    public final void addLine(int tovarId, String amountText, String priceText, ArrayList ids) {
        // Amount and price arrive as text and are parsed here, so the save task only sees doubles.
        double amount = ConvertUtils.parseAmountDouble(amountText);
        double price = ConvertUtils.parsePriceDouble(priceText);

        DocumentLinesSaver batchSaveTask = new DocumentLinesSaver(documentLinesRepository, document, tovarId, amount, price, ids);
        SingleCreate single = new SingleCreate<>(batchSaveTask);
        // tovarId goes to both the save task and the callback.
        BasePresenterCallback callback = new BasePresenterCallback(this, tovarId, 8);
        rxManager.subscribeSingle(single, callback);
    }

    public final void selectTovar(int tovarId) {
        TovarActionTask source = new TovarActionTask(tovar, document.storeId, tovarId, 0);
        CompletableCreate completable = new CompletableCreate(source);
        TovarBatchListHandler onComplete = new TovarBatchListHandler(this, 0);
        MultiModeHandler onError = new MultiModeHandler(28);
        // The same handler is passed for completion and for the final step, and errors go to
        // MultiModeHandler with code 28.
        rxManager.subscribeCompletableWithHandlers(completable, onComplete, onComplete, onError);
    }
}
