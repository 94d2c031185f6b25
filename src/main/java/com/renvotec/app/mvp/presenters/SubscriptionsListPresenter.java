/*
 * Builds a text summary of purchased subscription SKUs and hands it to the view through
 * sendSupport. getSupport fetches subscriptions from ISubscriptionManager on the main thread and
 * collects the purchased SKU ids. It uses the loading flag from BasePresenter to ignore calls
 * while a fetch runs.
 */
package com.renvotec.app.mvp.presenters;

import android.app.Activity;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.managers.ISubscriptionManager;
import com.renvotec.app.mvp.views.SubscriptionsListView;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public class SubscriptionsListPresenter extends BasePresenter<SubscriptionsListView> {
    @Inject
    ISubscriptionManager subscriptionManager;

    public SubscriptionsListPresenter() {
        StockApp.getInstance().getAppComponent().injectSubscriptionsListPresenter(this);
    }

    /**
     * Returns the base activity only if the view state object is a BaseFragment; otherwise
     * getSubscriptions receives null.
     */
    private Activity getContext() {
        if (getViewState() != null && getViewState() instanceof BaseFragment) {
            return ((BaseFragment) getViewState()).getBaseActivity();
        }

        return null;
    }

    public void getSupport() {
        if (isLoading()) {
            return;
        }

        startLoading();
        // No progress indicator is shown here, so the loading flag is the only guard. doOnDispose
        // clears it so that a cancelled fetch does not block later calls.
        addDisposable(subscriptionManager.getSubscriptions(getContext()).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> stopLoading())
                .subscribe(subscriptionItems -> {
                    // Lists every purchased SKU, one "name - id" line each
                    StringBuilder sb = new StringBuilder();
                    for (SubscriptionItem subscriptionItem : subscriptionItems) {
                        // In-app items are checked through their month SKU alone and then skipped,
                        // so a year SKU on them is never listed.
                        if (subscriptionItem.isInApp()) {
                            if (subscriptionItem.getMonthSku().isPurchased()) {
                                sb.append(subscriptionItem.getName())
                                        .append(" - ")
                                        .append(subscriptionItem.getMonthSku().getId())
                                        .append("\n");
                            }
                            continue;
                        }
                        // Regular items are checked for month and year separately. An item named
                        // Pro with both bought yields two lines: Pro - monthId, then Pro - yearId.
                        SkuItem monthSku = subscriptionItem.getMonthSku();
                        SkuItem yearSku = subscriptionItem.getYearSku();
                        if (monthSku.isPurchased()) {
                            sb.append(subscriptionItem.getName())
                                    .append(" - ")
                                    .append(monthSku.getId())
                                    .append("\n");
                        }

                        if (yearSku.isPurchased()) {
                            sb.append(subscriptionItem.getName())
                                    .append(" - ")
                                    .append(yearSku.getId())
                                    .append("\n");
                        }
                    }
                    stopLoading();
                    // If nothing is purchased or the list is empty, an empty string is still sent.
                    getViewState().sendSupport(sb.toString());
                }, throwable -> {
                    stopLoading();
                    // Errors clear the flag and show a toast, and the view gets no sendSupport
                    // call.
                    GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                }));
    }
}
