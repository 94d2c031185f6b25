package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.StoresOperation;
import com.renvotec.app.data.repos.firebase.StoresRepository;
import com.renvotec.app.mvp.views.CloudStoresView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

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
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudStoresPresenter(this);
    }

    /**
     * Ignored while a load is running. Each load starts from a fresh stores list, so results from
     * earlier loads never mix in.
     */
    public void loadStores() {
        if (loading)
            return;
        loading = true;
        getViewState().showProgress();

        stores = new ArrayList<>();

        // Own stores come first (CloudStoresFunctions mode 0 adds them and queries the
        // permissions). The stores of the permissions are then loaded concurrently under
        // flatMapSingle (mode 1), so they are added in completion order, not source order.
        Single storesSingle = new SingleCreate<>(new StoresOperation(storesRepository, 0));
        Disposable disposable = storesSingle
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(new CloudStoresFunctions(this, 0))
            .observeOn(Schedulers.io())
            .flattenAsObservable(permissionList -> (List) permissionList)
            .flatMapSingle(new CloudStoresFunctions(this, 1))
            .observeOn(AndroidSchedulers.mainThread())
            // Clears the flag when the presenter disposes the pipeline, so a later loadStores
            // can start.
            .doOnDispose(new CloudStoresActions(this, 0))
            // On error this is skipped, so the list is not shown.
            .doOnComplete(new CloudStoresActions(this, 1))
            .subscribe(new CloudStoresFunctions(this, 2), new CloudStoresFunctions(this, 3));
        addDisposable(disposable);
    }
}
