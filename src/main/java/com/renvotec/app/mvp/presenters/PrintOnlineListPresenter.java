/*
 * Loads the online list of print forms for one document type when a view attaches.
 * PrintFormListLoader fetches the list on Schedulers.io(), and the result or error reaches
 * PrintOnlineListResultConsumer on the main thread. A dispose action built with this presenter
 * runs if the observer is disposed early.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.firebase.PrintFormListLoader;
import com.renvotec.app.data.repos.firebase.PrintFormOnlineRepository;
import com.renvotec.app.mvp.views.PrintOnlineListView;
import com.renvotec.app.ui.components.state.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import moxy.InjectViewState;
import moxy.MvpView;

@InjectViewState
public class PrintOnlineListPresenter extends BasePresenter {

    @Inject
    public PrintFormOnlineRepository printFormOnlineRepository;

    @State
    int docType;

    public PrintOnlineListPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectPrintOnlineListPresenter(this);
    }

    @Override
    public final void attachView(MvpView view) {
        super.attachView((PrintOnlineListView) view);
        if (loading) {
            return;
        }
        loading = true;
        ((PrintOnlineListView) getViewState()).showProgress();
        // docType is read at this moment, so setDocType must be called before the view attaches
        // for its value to reach the loader.
        PrintFormListLoader listLoader = new PrintFormListLoader(printFormOnlineRepository, "print_forms/", null,
                docType, false);
        Single listSingle = new SingleCreate<>(listLoader).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Single single = new SingleDoOnDispose<>(listSingle, new PrintOnlineListLoadingAction(this, 0));
        // Kind 0 takes the list and kind 1 the error.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new PrintOnlineListResultConsumer(this, 0),
                new PrintOnlineListResultConsumer(this, 1));
        single.subscribe(observer);
        addDisposable(observer);
    }

    public final void setDocType(int docType) {
        this.docType = docType;
    }
}
