/*
 * Subscribes RxJava Completables and Singles so their work runs on the io scheduler and their
 * callbacks on the Android main thread, and keeps every subscription in one CompositeDisposable.
 * The convenience methods supply default completion, dispose and error handlers and all route into
 * the two WithHandlers methods. clearDisposables disposes any subscription still running, which
 * fires its dispose handler, then starts a fresh container so later subscriptions are still
 * collected.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import app.callbacks.StartupTask;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

public class RxManager {
    public CompositeDisposable disposables = new CompositeDisposable();
    public final Scheduler subscribeScheduler = Schedulers.io();
    public final Scheduler observeScheduler = AndroidSchedulers.mainThread();

    /**
     * When disposables is disposed, the disposable goes into a fresh container instead of the current
     * one.
     */
    public final void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it straight away, so a new
        // container is swapped in first.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public final void subscribeCompletableDefault(Completable completable) {
        subscribeCompletableWithHandlers(completable,
                new StartupTask(1),
                new StartupTask(1),
                new MultiModeHandler(27));
    }

    /**
     * The same action is both the completion and the dispose handler, so it may run on either
     * path.
     */
    public final void subscribeCompletable(Completable completable, Action action) {
        subscribeCompletableWithHandlers(completable,
                action,
                action,
                new MultiModeHandler(28));
    }

    public final void subscribeCompletableWithHandlers(Completable completable,
                                                       Action onComplete,
                                                       Action onDispose,
                                                       Consumer error) {
        Completable observed = completable
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler);

        // Added after observeOn, so it fires when the stored observer is disposed, for example by
        // clearDisposables.
        observed = observed.doOnDispose(onDispose);

        // RxJava's constructor takes the error consumer first and the completion action second.
        CallbackCompletableObserver callbackObserver =
            new CallbackCompletableObserver(error, onComplete);

        // The subscribed observer is itself the Disposable that gets stored, so disposing the
        // container reaches this subscription.
        observed.subscribe(callbackObserver);
        addDisposable(callbackObserver);
    }

    public final void subscribeSingle(Single single,
                                      Consumer onSuccess) {
        subscribeSingleWithHandlers(single,
                onSuccess,
                new StartupTask(1),
                new MultiModeHandler(29));
    }

    public final void subscribeSingleWithHandlers(Single single,
                                                  Consumer onSuccess,
                                                  Action onDispose,
                                                  Consumer error) {
        Single observed = single
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler);

        // Same effect as calling doOnDispose, wrapping the Single that already has its schedulers
        // set.
        observed = new SingleDoOnDispose(observed, onDispose);

        // Success consumer first, error consumer second.
        ConsumerSingleObserver singleObserver =
                new ConsumerSingleObserver(onSuccess, error);

        observed.subscribe(singleObserver);
        addDisposable(singleObserver);
    }

    public final void subscribeSingleWithErrorHandler(Single single,
                                                      Consumer onSuccess,
                                                      final Consumer onError) {
        // Like subscribeSingle, but with the caller's error handler in place of the default one.
        subscribeSingleWithHandlers(single, onSuccess, new StartupTask(1), onError);
    }

    /**
     * Always leaves a new, empty container, even when disposables was null or already
     * disposed.
     */
    public final void clearDisposables() {
        Log.d("dispocables", "unsubscribe " + getClass().getSimpleName());

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        disposables = new CompositeDisposable();
    }
}
