/*
 * Runs a recovery job for a RecoverView. recover() checks and sets loading, tells the view
 * recovery has started, and chains createSource() into RecoverFunction as a Completable on
 * rxManager's subscribe and observe schedulers. Completion goes to PresenterAction with id 13,
 * errors go to a second RecoverFunction, and the observer is added to the presenter's disposables.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.mvp.views.RecoverView;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import javax.inject.Inject;

public class RecoverPresenter extends BasePresenter<RecoverView> {

    @Inject
    public StockDbHelper dbHelper;

    public RecoverPresenter() {
        super();
        StockApp.getInstance().getDocumentComponent().injectRecoverPresenter(this);
    }

    /**
     * Public and not final, so a subclass can supply its own source. The base emits true at once.
     */
    public Single<Boolean> createSource() {
        return Single.just(true);
    }

    public void onRecoverFinished() {
    }

    public final void recover() {
        // A call made while a recovery is running is ignored, so the job is never started twice.
        if (loading) return;

        loading = true;

        getViewState().onRecoverStart();
        Single<Boolean> single = createSource();
        Completable completable =
                new SingleFlatMapCompletable<>(single, new RecoverFunction(this))
                        .subscribeOn(rxManager.subscribeScheduler)
                        .observeOn(rxManager.observeScheduler);

        // The same RecoverFunction type serves as the flatMap step above and as the error consumer
        // below.
        PresenterAction onComplete = new PresenterAction(this, 13);
        CallbackCompletableObserver observer =
                new CallbackCompletableObserver(new RecoverFunction(this), onComplete);
        completable.subscribe(observer);
        addDisposable(observer);
    }
}
