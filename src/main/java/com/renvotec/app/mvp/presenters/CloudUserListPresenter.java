package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.mvp.views.CloudUserListView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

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
    public List users = new ArrayList<>();

    public CloudUserListPresenter() {
        CloudStockApp.getInstance().getCloudAppComponent().inject(this);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The list view is set up before the first load, so loaded users have somewhere to appear.
        getViewState().initListView();
        loadUsers();
    }

    /**
     * Ignored while a load is running. users is never cleared here, so each successful load
     * appends to it.
     */
    public void loadUsers() {
        if (isLoading)
            return;
        isLoading = true;
        getViewState().showProgress();

        // toList waits for every profile lookup, so one failed lookup fails the whole load and no
        // users are added.
        Disposable disposable = permissionRepository.getCurrentStorePermissions()
            .subscribeOn(rxManager.ioScheduler)
            .observeOn(rxManager.ioScheduler)
            .flatMap(permissions -> Observable.fromIterable(permissions)
                .flatMapSingle(permission -> profileRepository.getUserByEmail(permission.getEmail()))
                .toList())
            .observeOn(rxManager.mainScheduler)
            .doOnDispose(() -> isLoading = false)
            .subscribe(loadedUsers -> {
                // Runs on the main scheduler, so the view and list are updated on the UI thread.
                isLoading = false;
                getViewState().hideProgress();
                users.addAll(loadedUsers);
                if (users.isEmpty()) {
                    getViewState().showEmptyMessage();
                } else {
                    getViewState().initEmptyMessage();
                }
            }, throwable -> {
                isLoading = false;
                getViewState().hideProgress();
            });
        addSubscription(disposable);
    }
}
