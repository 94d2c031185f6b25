/*
 * Loads purchase data when a view attaches and hands it to the purchases screen. getData chains
 * three ISubscriptionManager calls: it fetches subscriptions, adds purchase counts, then resolves
 * purchases. A loading flag from BasePresenter stops overlapping requests, and success, error and
 * dispose each clear it.
 */
package com.renvotec.app.mvp.presenters;

import android.app.Activity;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ISubscriptionManager;
import com.renvotec.app.mvp.views.PurchasesFragmentView;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PurchasesPresenter extends BasePresenter<PurchasesFragmentView> {

    @Inject
    ISubscriptionManager subscriptionManager;

    public PurchasesPresenter() {
        StockApp.getInstance().getAppComponent().injectPurchasesPresenter(this);
    }

    /**
     * Yields the base activity only if the view state object is a BaseFragment; otherwise
     * getSubscriptions receives null.
     */
    private Activity getContext() {
        if (getViewState() != null && getViewState() instanceof BaseFragment) {
            return ((BaseFragment) getViewState()).getBaseActivity();
        }

        return null;
    }

    private void getData() {
        if (isLoading()) {
            return;
        }

        startLoading();
        getViewState().showProgress();
        // Subscription starts on the main thread, both flatMap steps run on io, and results reach
        // the view on the main thread.
        addDisposable(subscriptionManager.getSubscriptions(getContext())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(subscriptionItems -> subscriptionManager.getSubscriptionPurchaseCount(subscriptionItems))
                .observeOn(Schedulers.io())
                .flatMap(subscriptionItems -> subscriptionManager.getPurchases(subscriptionItems))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    // Without clearing the flag here, a disposed request would leave isLoading set
                    // and block every later load.
                    stopLoading();
                    getViewState().closeProgress();
                })
                .subscribe(items -> {
                    stopLoading();
                    getViewState().showItems(items);
                    getViewState().closeProgress();
                }, throwable -> {
                    stopLoading();
                    GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                    getViewState().closeProgress();
                }));
    }

    @Override
    public void attachView(PurchasesFragmentView view) {
        super.attachView(view);

        // Runs on every attach, but does nothing while an earlier request is still loading.
        getData();
    }

}
