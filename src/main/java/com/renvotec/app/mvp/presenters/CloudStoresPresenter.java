package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.StoresRepository;
import com.renvotec.app.mvp.views.CloudStoresView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import moxy.InjectViewState;

/**
 * Presenter that lists the stores the user can access, each paired with its owner.
 */
@InjectViewState
public class CloudStoresPresenter extends BasePresenter<CloudStoresView> {

    @Inject
    public StoresRepository storesRepository;
    @Inject
    public PermissionRepository permissionRepository;

    public ArrayList stores;

    public CloudStoresPresenter() {
        CloudStockApp.getInstance().getCloudAppComponent().inject(this);
    }

    /**
     * Ignored while a load is running. Each load starts from a fresh stores list, so results from
     * earlier loads never mix in.
     */
    public void loadStores() {
        if (isLoading)
            return;
        isLoading = true;
        getViewState().showProgress();

        stores = new ArrayList<>();

        // Owner lookups run concurrently under flatMapSingle, so stores are filled in completion
        // order, not source order.
        Disposable disposable = storesRepository.loadStores()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(storeList -> permissionRepository.getAccessibleStores(storeList))
            .observeOn(Schedulers.io())
            .flattenAsObservable(storeList -> storeList)
            .flatMapSingle(store -> storesRepository.getStoreOwner(store)
                .map(storeWithOwner -> stores.add(storeWithOwner)))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose(() -> {
                // Clears the flag when the presenter disposes the pipeline, so a later loadStores
                // can start.
                getViewState().hideProgress();
                isLoading = false;
            })
            .doOnComplete(() -> {
                getViewState().hideProgress();
                isLoading = false;
                // On error this block is skipped, so neither message is shown.
                if (stores.isEmpty()) {
                    getViewState().showEmptyMessage();
                } else {
                    getViewState().initEmptyMessage();
                    getViewState().initListView();
                }
            })
            .subscribe(isOk -> {
            }, throwable -> {
                getViewState().hideProgress();
                isLoading = false;
            });
        addSubscription(disposable);
    }
}
