/*
 * Runs a subscriptions screen: when a view attaches it loads the subscription items, adds purchase
 * counts to them and passes the result to the view; a buy click checks connectivity, may consume
 * an earlier in-app purchase, then starts the purchase. isLoading and startLoading guard each
 * entry point, so a call that arrives while another chain is running is ignored. Each chain calls
 * stopLoading on success, on error and on disposal. A billing failure triggers a subscription
 * check when the device is online, then shows either a billing-unavailable message or a toast.
 */
package com.renvotec.app.mvp.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.managers.ISubscriptionManager;
import com.renvotec.app.mvp.views.SubscriptionsView;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NetUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Locale;

import javax.inject.Inject;

public class SubscriptionsPresenter extends BasePresenter<SubscriptionsView> {
    /**
     * Filled in by the constructor's call to the app component, so it is set before any method can
     * use it.
     */
    @Inject
    ISubscriptionManager subscriptionManager;

    public SubscriptionsPresenter() {
        StockApp.getInstance().getAppComponent().injectSubscriptionsPresenter(this);
    }

    /**
     * Returns null unless the view state object is itself a BaseFragment, and that null is then
     * passed on to the manager calls.
     */
    private Activity getContext() {
        return getViewState() != null && getViewState() instanceof BaseFragment
                ? ((BaseFragment) getViewState()).getBaseActivity()
                : null;
    }

    /**
     * Both outcomes show the original error e, not the check's own throwable, so a failed check
     * still reports the billing problem.
     */
    private void handleBillingError(Throwable e) {
        if (isLoading()) return;

        startLoading();
        Log.d("billing_error", "start check subscriptions");
        addDisposable(NetUtils.isOnline(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(isOnline -> {
                    // When offline the check is skipped and the chain completes, so the message is
                    // still shown.
                    if (isOnline) {
                        return subscriptionManager.checkSubscriptions(getContext());
                    }
                    return Completable.complete();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> stopLoading())
                .subscribe(() -> {
                    stopLoading();
                    if (isRu()) {
                        getViewState().showBillingUnavailableMessage();
                    } else {
                        GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                    }
                }, throwable -> {
                    stopLoading();
                    if (isRu()) {
                        getViewState().showBillingUnavailableMessage();
                    } else {
                        GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                    }
                }));
    }

    // True if any subscription is priced in rubles, otherwise falls back to the device locale
    private boolean isRu() {
        boolean ru = false;
        for (SubscriptionItem subscriptionItem : subscriptionManager.getAllSubscriptions()) {
            // Trims and lowercases before comparing, so " RUB " becomes "rub" and counts, while a
            // null or empty currency is skipped.
            boolean monthRu = !TextUtils.isEmpty(subscriptionItem.getMonthSku().getCurrency()) && subscriptionItem.getMonthSku().getCurrency().trim().toLowerCase(Locale.ROOT).equals("rub");
            boolean yearRu = !TextUtils.isEmpty(subscriptionItem.getYearSku().getCurrency()) && subscriptionItem.getYearSku().getCurrency().trim().toLowerCase(Locale.ROOT).equals("rub");
            if (monthRu || yearRu) {
                ru = true;
                break;
            }
        }
        if (!ru) {
            ru = "ru".equals(Locale.getDefault().getLanguage());
        }
        return ru;
    }

    @Override
    public void attachView(SubscriptionsView view) {
        super.attachView(view);
        // Reloads on every attach unless a load is already running.
        getData();
    }

    public void getData() {
        if (isLoading()) return;

        startLoading();
        getViewState().showProgress();
        Log.d("attach_purchase", "get subscription list");
        // getSubscriptions is subscribed on the main thread, the purchase-count lookup runs on io,
        // and the results come back on the main thread for the view.
        addDisposable(subscriptionManager.getSubscriptions(getContext())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(subscriptionItems -> {
                    return subscriptionManager.getSubscriptionPurchaseCount(subscriptionItems);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    stopLoading();
                    getViewState().closeProgress();
                })
                .subscribe((purchaseItems) -> {
                    stopLoading();
                    getViewState().getDataFinished(purchaseItems);
                    getViewState().closeProgress();
                }, (throwable) -> {
                    stopLoading();
                    GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                    getViewState().closeProgress();
                }));
    }

    public void onBuyClick(SubscriptionItem subscriptionItem, SkuItem skuItem, boolean consume) {
        if (isLoading()) return;

        startLoading();

        // Consuming applies only to in-app items; for example, consume=true on a non-in-app item
        // gives false, and only startPurchase runs.
        boolean needConsume = consume && subscriptionItem.isInApp();
        Single<Boolean> startPurchaseSingle = subscriptionManager.startPurchase(subscriptionItem.getProductType(), skuItem);
        // startPurchaseSingle is either the first step or runs after a successful consume in the
        // next flatMap.
        Single<Boolean> purchaseSingle = needConsume ? subscriptionManager.consumePurchase(skuItem) : startPurchaseSingle;
        addDisposable(NetUtils.isOnline(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(isOnline -> {
                    if (!isOnline) {
                        // Offline yields false, so the purchase is not attempted and no message is
                        // shown.
                        return Single.just(false);
                    }
                    return purchaseSingle;
                })
                // After a successful consume, the purchase itself is started
                .flatMap(purchaseSuccess -> {
                    // Trace: needConsume true and consume returns true leads to
                    // startPurchaseSingle, whose result decides; consume returning false ends the
                    // chain with false.
                    if (purchaseSuccess) {
                        if (needConsume) {
                            return startPurchaseSingle;
                        } else {
                            return Single.just(true);
                        }
                    } else {
                        return Single.just(false);
                    }
                })
                .doOnDispose(() -> stopLoading())
                .subscribe(purchaseSuccess -> {
                    stopLoading();
                    // A false result only ends loading and shows nothing.
                    if (purchaseSuccess) {
                        // In-app items go to the view to be saved; other items are marked
                        // purchased here.
                        if (subscriptionItem.isInApp()) {
                            getViewState().savePurchasedItem(subscriptionItem, skuItem);
                        } else {
                            onPurchased(subscriptionItem, skuItem);
                        }
                    }
                }, throwable -> {
                    // stopLoading must come first, because handleBillingError returns early while
                    // loading is set.
                    stopLoading();
                    handleBillingError(throwable);
                }));
    }

    public void onPurchased(SubscriptionItem subscriptionItem, SkuItem skuItem) {
        // Records which SKU was bought, sets the purchased flag, lets the item react, then
        // navigates the view to the purchased screen.
        subscriptionItem.setItemPurchased(skuItem);
        subscriptionItem.setPurchased(true);
        subscriptionItem.onPurchased();
        getViewState().navigateToPurchased();
    }

}
