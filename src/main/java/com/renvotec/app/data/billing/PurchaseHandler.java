package com.renvotec.app.data.billing;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies what a kind of purchase unlocks (prices, stores ...) once its items have been checked.
 * Several items (old and new products of the same option) share one handler: the option counts as
 * bought when any of them is. A new item replaces an earlier one with the same prefs key.
 */
public abstract class PurchaseHandler {
    private final List<SubscriptionItem> subscriptions = new ArrayList<>();

    public void addSubscription(SubscriptionItem item) {
        for (SubscriptionItem added : subscriptions) {
            if (TextUtils.equals(added.getPrefsKey(), item.getPrefsKey())) {
                subscriptions.remove(added);
                break;
            }
        }
        subscriptions.add(item);
    }

    /** After an online check of the item. */
    public void handleCheckPurchase(SubscriptionItem item) {
        if (item.isInitialized()) {
            checkPurchase();
        }
    }

    /** After an offline check of the item; messages are shown only for checked items. */
    public void handleCheckPurchaseOffline(SubscriptionItem item) {
        checkPurchaseOffline(item.isInitialized());
    }

    protected void checkPurchase() {
    }

    protected void checkPurchaseOffline(boolean showErrors) {
    }

    protected boolean isPurchased() {
        for (SubscriptionItem item : subscriptions) {
            if (item.isPurchased()) {
                return true;
            }
        }
        return false;
    }

    protected boolean isLastCheckResult() {
        for (SubscriptionItem item : subscriptions) {
            if (item.getLastCheckResult().getValue()) {
                return true;
            }
        }
        return false;
    }

    protected boolean isOfflineCheckPeriodExpired() {
        for (SubscriptionItem item : subscriptions) {
            if (!item.offlineCheckPeriodExpired()) {
                return false;
            }
        }
        return true;
    }
}
