package com.renvotec.app.mvp.presenters;

import android.os.Bundle;

import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.utils.GuiUtils;

import icepick.Icepick;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import moxy.MvpPresenter;
import moxy.MvpView;

/**
 * Base of the app's presenters. Rx subscriptions go through rxManager and coroutines through
 * presenterScope; both end when the presenter is destroyed.
 */
public abstract class BasePresenter<V extends MvpView> extends MvpPresenter<V> {
    public RxManager rxManager = new RxManager();
    private final CoroutineScope presenterScope = CoroutineScopeKt.MainScope();
    public boolean loading;

    public final CoroutineScope getPresenterScope() {
        return presenterScope;
    }

    public final void addDisposable(Disposable disposable) {
        rxManager.addDisposable(disposable);
    }

    public final boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }

    /**
     * Runs the completable on the io scheduler and reports on the main thread.
     */
    public final void subscribeInIOThread(Completable completable, Action onComplete, Action onDispose,
                                          Consumer<? super Throwable> onError) {
        rxManager.subscribeCompletableWithHandlers(completable, onComplete, onDispose, onError);
    }

    public final <T> void subscribeInIOThread(Single<T> single, Consumer<? super T> onSuccess) {
        rxManager.subscribeSingle(single, onSuccess);
    }

    public final <T> void subscribeInIOThread(Single<T> single, Consumer<? super T> onSuccess,
                                              Consumer<? super Throwable> onError) {
        rxManager.subscribeSingleWithErrorHandler(single, onSuccess, onError);
    }

    /**
     * Default error end of a request: clears loading and shows the message. Package access, so
     * the presenters here may override it with their own handling.
     */
    void handleError(Throwable throwable) {
        loading = false;
        GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
    }

    /**
     * Saves the @State fields of the presenter.
     */
    public void saveState(Bundle outState) {
        Icepick.saveInstanceState(this, outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    /**
     * Called once when the presenter is destroyed, before its subscriptions are disposed.
     */
    public void onClose() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onClose();
        rxManager.clearDisposables();
        CoroutineScopeKt.cancel(presenterScope, null);
    }
}
