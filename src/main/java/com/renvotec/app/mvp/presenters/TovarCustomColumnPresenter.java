/*
 * Presenter for editing a TovarCustomColumn, built on CustomColumnBasePresenter: it supplies the
 * base class with the column, its table name, name validator and repository, and adds loading of
 * the column's list values. Loading starts from attachView, so it runs on every attach, with the
 * loading flag blocking overlaps. loadColumns chains two steps: an init completable from
 * createInitCompletable, then a query of list values for the column, whose result comes back on
 * the observe scheduler to callback kind 1, or kind 2 on error.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.views.TovarCustomColumnView;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

import java.util.List;

import app.data.tasks.CustomListValueTask;

import moxy.MvpView;

public class TovarCustomColumnPresenter extends CustomColumnBasePresenter<TovarCustomColumn, TovarCustomColumnView, TovarCustomColumnRepository> {
    public ExcelColumnNameValidator validator;
    public TovarCustomColumnRepository customColumnRepository;
    public TovarCustomListColumnRepository listColumnRepository;

    public TovarCustomColumn customColumn;
    public List columnItems;

    public TovarCustomColumnPresenter() {
        StockApp.getInstance().getAppComponent().injectTovarCustomColumnPresenter(this);
    }

    @Override
    public final BaseCustomColumn getColumn() {
        return customColumn;
    }

    @Override
    public final void attachView(TovarCustomColumnView view) {
        super.attachView(view);
        loadColumns();
    }

    @Override
    public final String getTableName() {
        return TovarCustomColumnTable.getTableName();
    }

    @Override
    public final ExcelColumnNameValidator getNameValidator() {
        return validator;
    }

    // Loading is started from attachView instead.
    @Override
    public final void onFirstViewAttach() {
    }

    @Override
    public final CustomColumnBaseRepository getRepository() {
        return customColumnRepository;
    }

    @Override
    public final CompletableCreate createInitCompletable() {
        TovarCustomColumnPresenterCallback initTask = new TovarCustomColumnPresenterCallback(this, 0);
        return new CompletableCreate(initTask);
    }

    public final void loadColumns() {
        if (loading) {
            return;
        }

        loading = true;
        getViewState().showProgress();

        Completable initCompletable = createInitCompletable();
        // Both subscribeOn and observeOn use the subscribe scheduler, so the init step runs and
        // signals completion on that scheduler.
        Completable observedInit = initCompletable
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler);

        // columnId is read here, when the task is built, not after the init step has run.
        CustomListValueTask columnLoadTask = new CustomListValueTask(listColumnRepository, customColumn.columnId, 0);
        SingleCreate columnItemsSingle = new SingleCreate<>(columnLoadTask);
        // SingleDelayWithCompletable subscribes to the list query only after the init completable
        // finishes; an init error reaches the error callback without running the query.
        Single delayedSingle = new SingleDelayWithCompletable<>(columnItemsSingle, observedInit)
                .observeOn(rxManager.observeScheduler);
        TovarCustomColumnAction onDispose = new TovarCustomColumnAction(this, 0);
        // Action 0 runs on disposal; it wraps the observed single so disposing the observer below
        // triggers it.
        Single single = new SingleDoOnDispose<>(delayedSingle, onDispose);
        TovarCustomColumnPresenterCallback onSuccess = new TovarCustomColumnPresenterCallback(this, 1);
        TovarCustomColumnPresenterCallback onError = new TovarCustomColumnPresenterCallback(this, 2);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        addDisposable(observer);
    }

    /** Deletes one value of the list column; the result goes to callback kind 5. */
    public final void deleteListValue(int valueId) {
        rxManager.subscribeSingle(new SingleCreate<>(new CustomListValueTask(listColumnRepository, valueId, 1)),
                new TovarCustomColumnPresenterCallback(this, 5));
    }
}
