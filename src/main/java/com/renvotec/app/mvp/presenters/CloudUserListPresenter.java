/*
 * Loads a user list with RxJava: a permission query is the source, CloudUserListConsumer type 0 is
 * chained after it by flatMap, and consumers 1 and 2 receive the result or the error. The loading
 * flag, not declared here, keeps loads from overlapping, and disposing the chain runs
 * CloudUserListAction type 0. The first view attach sets up the list view and then starts the
 * first load.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.repos.firebase.PermissionOrderedQuerySource;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.mvp.views.CloudUserListView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudUserListPresenter extends BasePresenter<CloudUserListView> {

    @Inject
    public PermissionRepository permissionRepository;
    @Inject
    public ProfileRepository profileRepository;
    /**
     * Starts as an empty list, so anything reading it before the first load finishes sees no users
     * rather than null.
     */
    public List users = new ArrayList<>();

    public CloudUserListPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudUserListPresenter(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().initListView();
        loadUsers();
    }

    /**
     * Ignored while a load is running. Each successful load replaces users.
     */
    public void loadUsers() {
        if (loading)
            return;
        loading = true;
        getViewState().showProgress();

        // The store's permissions are stored on the presenter first (CloudUserListConsumer
        // apply), then the profiles load and type 1 names each user's profile.
        Single usersSingle = new SingleCreate<>(new PermissionOrderedQuerySource(permissionRepository, 0));
        // The query and the flatMap step run on the subscribe scheduler; only the final result or
        // error moves to the observe scheduler, where the view is updated.
        Disposable disposable = usersSingle
            .subscribeOn(rxManager.subscribeScheduler)
            .observeOn(rxManager.subscribeScheduler)
            .flatMap(new CloudUserListConsumer(this, 0))
            .observeOn(rxManager.observeScheduler)
            .doOnDispose(new CloudUserListAction(this, 0))
            .subscribe(new CloudUserListConsumer(this, 1), new CloudUserListConsumer(this, 2));
        // Registered with the presenter so the chain can be disposed, which then runs the dispose
        // action.
        addDisposable(disposable);
    }
}
