/*
 * Kotlin-style one-argument function that, when invoked with an Integer, starts an asynchronous
 * permission query through the fragment's presenter. The result goes to a success consumer and any
 * error to an error consumer, both created for that presenter. The query runs on the presenter's
 * rxManager subscribe scheduler and is delivered on its observe scheduler. The observer is
 * registered with the presenter so it can be disposed together with the presenter's other work.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.repos.firebase.PermissionOrderedQuerySource;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.mvp.presenters.CloudUserListAction;
import com.renvotec.app.mvp.presenters.CloudUserListConsumer;
import com.renvotec.app.mvp.presenters.CloudUserListLoadedConsumer;
import com.renvotec.app.mvp.presenters.CloudUserListPresenter;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleObserveOn;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CloudUsersLoadAction implements Function1 {
    public final CloudUsersFragmentList fragment;

    public CloudUsersLoadAction(CloudUsersFragmentList cloudUsersFragmentList) {
        this.fragment = cloudUsersFragmentList;
    }

    @Override
    public final Object invoke(Object userFlags) {
        // The cast throws ClassCastException for a non-Integer argument, and the unboxing below
        // throws NullPointerException for null, so callers must pass a non-null Integer.
        Integer flags = (Integer) userFlags;
        CloudUserListPresenter cloudUserListPresenter = this.fragment.cloudUserListPresenter;
        int intValue = flags;
        PermissionRepository permissionRepository = cloudUserListPresenter.permissionRepository;
        PermissionOrderedQuerySource query = new PermissionOrderedQuerySource(permissionRepository, 1);
        // The query source becomes the Single's subscribe logic, so no query runs until subscribe
        // is called below.
        Single single = new SingleCreate<>(query);
        RxManager rxManager = cloudUserListPresenter.rxManager;
        // Work starts on the subscribe scheduler and results arrive on the observe scheduler, both
        // taken from the presenter's rxManager.
        Single e = single.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
        CloudUserListAction cloudUserListAction = new CloudUserListAction(cloudUserListPresenter, 2);
        // CloudUserListAction 2 runs when the subscription is disposed.
        Single d = new SingleDoOnDispose<>(e, cloudUserListAction);
        // The flags value goes to the success consumer along with the presenter; the error
        // consumer receives only the presenter.
        CloudUserListLoadedConsumer loadedConsumer = new CloudUserListLoadedConsumer(cloudUserListPresenter, intValue, 0);
        CloudUserListConsumer errorConsumer = new CloudUserListConsumer(cloudUserListPresenter, 5);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(loadedConsumer, errorConsumer);
        d.subscribe(observer);
        // Registering the observer lets the presenter dispose it, and disposal also triggers the
        // dispose action attached above.
        cloudUserListPresenter.addDisposable(observer);
        // Returns Unit because callers use this as a Kotlin function that has no result.
        return Unit.INSTANCE;
    }
}
