/*
 * Lists a store's goods page by page so they can be added to a stocktaking document. Every view
 * attach reloads from currentPage with offset and limit. The column layout is restored on first
 * attach and saved on detach. loadTovars runs a RepoTask on Schedulers.io(), with results going to
 * PresenterCallback and errors to SelectForInventLoadConsumer. addToInvent chains a query for all
 * goods into a CallbackDispatcher that writes lines to the document. One loading flag keeps loads
 * and the add from overlapping.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.managers.PaginationManager;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.views.SelectForInventView;

import app.data.tasks.CallbackDispatcher;
import app.data.tasks.RepoTask;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class SelectForInventPresenter extends BasePresenter<SelectForInventView> {

    @Inject public TovarRepository tovarRepository;

    /**
     * The page size comes from TovarTable's invent list limit. The offset is reset to 0 here on
     * each fresh load.
     */
    public final PaginationManager paginationManager =
            new PaginationManager(TovarTable.getTovarInventListLimit());

    /**
     * The store whose goods are listed; it goes into every TovarListParams this class builds.
     */
    public int storeId;
    /**
     * The position passed to loadTovars on every attach.
     */
    public int currentPage;

    public SelectForInventPresenter() {
        super();
        StockApp.getInstance().getDirectoriesComponent().injectSelectForInventPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        tovarRepository.tovar.columns.restoreColumnList();
    }

    @Override
    public final void attachView(SelectForInventView view) {
        super.attachView(view);
        // useOffset true keeps the current list and offset, so attaching again does not clear the
        // list or restart paging.
        loadTovars(currentPage, true, true);
    }

    @Override
    public final void detachView(SelectForInventView view) {
        super.detachView(view);
        tovarRepository.tovar.columns.saveColumnList();
    }

    /**
     * useOffset false clears the list and resets the offset to 0 before the query. useLimit
     * decides whether the page size applies and is also passed to PresenterCallback. setPosition
     * is handed to RepoTask unchanged, and calls made while loading is set are dropped.
     */
    public final void loadTovars(int setPosition, boolean useOffset, boolean useLimit) {
        if (loading) return;

        loading = true;

        getViewState().showProgress();

        // The list is cleared before progress state changes, and the two checks on useOffset run
        // together, so a fresh load never queries with an old offset.
        if (!useOffset) {
            getViewState().clearList();
        }

        // A fresh load starts from the first page
        if (!useOffset) {
            paginationManager.offset = 0;
        }

        TovarListParams params = TovarListParams.builder()
                .setUseOffset(useOffset)
                .setOffsetValue(paginationManager.offset)
                .setLimitValue(paginationManager.currentPageSize)
                .setUseLimit(useLimit)
                .setStoreId(storeId)
                .setUseFilter(false)
                .build();

        // The trailing 5 is the same id given to PresenterCallback below, so the task and its
        // callback stay paired.
        RepoTask task = new RepoTask(tovarRepository, setPosition, params, 5);
        Single observed = new SingleCreate<>(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // SelectForInventCompleteAction with id 0 runs only if the observer is disposed, not after
        // a normal result.
        Single single = new SingleDoOnDispose<>(observed, new SelectForInventCompleteAction(this, 0));
        ConsumerSingleObserver observer =
                new ConsumerSingleObserver<>(new PresenterCallback(this, useLimit, 5),
                        new SelectForInventLoadConsumer(this, 0));
        single.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * The stocktaking document the goods are added to; the activity sets it from its intent.
     */
    public int docId;

    /**
     * Adds every listed product (the store's goods not on the document yet) to the document with
     * its current store quantity. Lines that fail are offered as an error log; otherwise the
     * screen closes.
     */
    public final void addToInvent() {
        if (loading) return;

        loading = true;
        getViewState().showProgress();

        // A placeholder document with an empty contragent and lines built from a blank CloudTovar.
        // document.getData(docId) runs on it only after the goods query has succeeded.
        Document document = Document.newBuilder().build();
        document.lines = ModelProvider.createDocumentLinesForTovar(new CloudTovar(), new PriceManager());
        document.contragent = new CloudContragent();
        // Limit -1 lets SQLite return all remaining goods, not one page.
        TovarListParams params = TovarListParams.builder()
                .setUseOffset(false)
                .setLimitValue(-1)
                .setUseLimit(false)
                .setStoreId(storeId)
                .setUseFilter(false)
                .build();
        // Here docId takes RepoTask's position slot, where loadTovars passes setPosition. flatMap
        // starts the document step only if the goods query emits, and the query's list, the
        // document and a line repository go to CallbackDispatcher with id 1.
        Single<ArrayList> task = new SingleCreate<ArrayList>(new RepoTask(tovarRepository, docId, params, 5))
                .flatMap(tovars -> {
                    document.getData(docId);
                    return new SingleCreate<ArrayList>(new CallbackDispatcher(new DocumentLinesRepository(document.lines), tovars, document, 1));
                });
        // Success handler: an empty error list closes the view, and any entries are shown with
        // showErrorLog. SelectForInventCompleteAction with id 1 and SelectForInventLoadConsumer
        // with id 2 are passed as the other two handlers.
        rxManager.subscribeSingleWithHandlers(task, errors -> {
            loading = false;
            getViewState().closeProgress();
            if (((ArrayList) errors).isEmpty()) {
                getViewState().closeView();
            } else {
                getViewState().showErrorLog((ArrayList) errors);
            }
        }, new SelectForInventCompleteAction(this, 1), new SelectForInventLoadConsumer(this, 2));
    }

    /**
     * Writes each message to the log file, then closes the screen.
     */
    public final void saveErrorLog(ArrayList errors) {
        for (Object error : errors) {
            // String.valueOf writes a null entry as the text null instead of throwing.
            LogManager.saveLog(String.valueOf(error));
        }
        getViewState().closeView();
    }

    /**
     * The picked column sorts in the chosen direction and the list reloads from the first page.
     */
    public final void sortColumns(int position, boolean isDescending) {
        // position indexes the column list directly, so an out-of-range value throws before any
        // reload starts.
        tovarRepository.tovar.columns.getColumnsList().get(position)
                .setColumnSortType(isDescending ? SortType.stDescending : SortType.stAscending);
        // docId is passed as the setPosition argument; useOffset false clears the list, and
        // useLimit true keeps paging.
        loadTovars(docId, false, true);
    }
}
