/*
 * Tracks which subscription and in-app products the user owns, keeping the state on the
 * SubscriptionItem objects held by one shared SubscriptionProviderFull. Subclasses supply the
 * billing queries and Activity attachment, and this class turns their callback results into
 * purchase flags. The online path in checkSubscriptions queries the complete subscriptions first
 * and moves on to the simple ones only when none of them comes back purchased. The offline path
 * relies on each item's own offline check. Callback results are wrapped in RxJava Single or
 * Completable emitters, and each checks disposal before emitting.
 */
package com.renvotec.app.data.managers;

import android.app.Activity;
import android.content.Intent;

import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.billing.data.impl.SubscriptionProviderFull;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.callbacks.SkuListCallback;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.FileUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ISubscriptionManager {

    /**
     * Shared by every check, with items mutated in place, so flags set by one check are what later
     * reads such as checkCompletePurchased or getPurchases see.
     */
    protected final SubscriptionProviderFull subscriptionProvider = new SubscriptionProviderFull();
    /**
     * A weak reference does not keep a finished Activity from being garbage collected.
     */
    protected WeakReference<Activity> activityRef;

    public abstract void onResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract Single<Boolean> consumePurchase(SkuItem sku);
    /**
     * The type argument is "subs" or "inapp" when called through the two-argument overload below.
     */
    public abstract void getSkuList(List<String> skuList, String type, SkuListCallback callback);
    public abstract Single<Boolean> startPurchase(String context, SkuItem skuItem);
    public abstract void attach(Activity activity, boolean checkBuy);
    public abstract void attachIfNeeded(Activity activity);
    public abstract void detach(Activity activity);


    /**
     * Runs the offline check on every complete item without stopping early, so each one is logged
     * and flagged, and returns true if at least one is purchased.
     */
    private boolean checkCompletePurchasedOffline() {
        boolean completeOff = false;
        for (SubscriptionItem item : subscriptionProvider.getCompleteSubscriptions()) {
            item.checkPurchasedOffline();

            writeLogToFile("[check subscription offline] " + item.toString());

            if (item.isPurchased()) {
                completeOff = true;
                item.setBillingPurchased(true);
            }
        }
        return completeOff;
    }

    /**
     * Same offline pass for simple items, but without logging and without a result, because
     * checkSubscriptionsOffline only needs the side effects.
     */
    private void checkSimplePurchasedOffline() {
        for (SubscriptionItem item : subscriptionProvider.getSimpleSubscriptions()) {
            item.checkPurchasedOffline();
            if (item.isPurchased()) {
                item.setBillingPurchased(true);
            }
        }
    }

    /**
     * Logging costs nothing unless the write-subscription-logs preference is on.
     */
    static void writeLogToFile(String message) {
        if (AppPrefs.getWriteSubsLogs().getValue()) {
            FileUtils.appendLog(10, message, FileUtils.getSubsLogPath());
        }
    }

    /**
     * Reports true to the callback only when billing returned a non-empty SKU list, not when
     * something is purchased; callers read the items' flags afterwards. An empty input list
     * answers false at once without any billing query.
     */
    protected void checkSubscriptionsPurchased(List<SubscriptionItem> subscriptions, BooleanResultCallback callback) {
        List<String> skuList = new ArrayList<>();
        if (subscriptions.size() == 0) {
            callback.onBooleanResult(false);
            return;
        }
        for (SubscriptionItem item : subscriptions) {
            skuList.addAll(item.getSkus());
        }

        // Goes through the two-argument overload, so both subscription and in-app SKUs are fetched
        // for the combined id list.
        getSkuList(skuList, new SkuListCallback() {
            @Override
            public void callBackMethod(List<SkuItem> list) {
                // With no billing data, each item falls back to its own offline check and the
                // caller gets false.
                if (list == null || list.size() == 0) {
                    for (SubscriptionItem item : subscriptions) {
                        item.checkPurchasedOffline();
                    }
                    callback.onBooleanResult(false);
                    return;
                }

                for (SubscriptionItem item : subscriptions) {
                    SkuItem monthSku = item.getMonthSku();
                    SkuItem yearSku = item.getYearSku();
                    // The billing flag is cleared first so an item whose SKUs are not reported as
                    // purchased ends up unflagged rather than keeping an old value.
                    item.setBillingPurchased(false);
                    boolean purchased = false;

                    for (SkuItem skuItem : list) {
                        // Order id and token are copied even when not purchased; for example, an
                        // in-app item with purchased count 2 gives 2 - 1 = 1 > 0 and counts as
                        // purchased, while count 1 gives 0 and does not.
                        if (skuItem.getId().equals(monthSku.getId())) {
                            monthSku.setOrderId(skuItem.getOrderId());
                            monthSku.setToken(skuItem.getToken());
                            if (skuItem.isPurchased()) {
                                monthSku.setPurchased(true);
                                item.setBillingPurchased(true);
                                purchased = true;
                            }
                            // in-app items bought more than once count as purchased
                            if (!purchased && item.isInApp() && item.getPurchasedCount() - 1 > 0) {
                                purchased = true;
                                monthSku.setPurchased(true);
                            }
                        }

                        // The year SKU is matched in the same pass over the list. Because
                        // purchased is shared with the month check, the in-app count fallback
                        // below does not fire once the month SKU already made the item purchased.
                        if (skuItem.getId().equals(yearSku.getId())) {
                            yearSku.setOrderId(skuItem.getOrderId());
                            yearSku.setToken(skuItem.getToken());
                            if (skuItem.isPurchased()) {
                                yearSku.setPurchased(true);
                                item.setBillingPurchased(true);
                                purchased = true;
                            }
                            if (!purchased && item.isInApp() && item.getPurchasedCount() - 1 > 0) {
                                purchased = true;
                                yearSku.setPurchased(true);
                            }
                        }
                    }

                    // SkuItem purchased flags are only ever raised in this loop, never cleared;
                    // the item-level flag is set to the combined result.
                    item.setPurchased(purchased);
                    writeLogToFile("[check subscription (purchased = " + purchased + ")] " + item.toString());
                }
                callback.onBooleanResult(true);
            }

            @Override
            public void onError(String error) {
                writeLogToFile("[check subscriptions error] " + error);
                for (SubscriptionItem item : subscriptions) {
                    if (!item.isPurchased() && item.getLastCheckResult().getValue()
                            && !item.offlineCheckPeriodExpired()) {
                        writeLogToFile("[check subscriptions - set purchase on error] " + item.toString());
                        item.setPurchased(true, false);
                    }
                }
                callback.onBooleanResult(false);
            }
        });
    }

    public boolean complete1PurchasePurchased() {
        return subscriptionProvider.getComplete1Purchase().isPurchased();
    }

    /**
     * Stops at the first purchased item, so items after it are not logged.
     */
    public boolean checkPricePurchased() {
        for (SubscriptionItem item : subscriptionProvider.getPriceSubscriptions()) {
            writeLogToFile("[check price purchased] " + item.toString());
            if (item.isPurchased()) {
                return true;
            }
        }

        return false;
    }

    public boolean checkContrasPurchased() {
        for (SubscriptionItem item : subscriptionProvider.getContrasSubscriptions()) {
            writeLogToFile("[check contras purchased] " + item.toString());
            if (item.isPurchased()) {
                return true;
            }
        }

        return false;
    }

    public boolean checkStorePurchased() {
        for (SubscriptionItem item : subscriptionProvider.getStoreSubscriptions()) {

            writeLogToFile("[check store purchased] " + item.toString());

            if (item.isPurchased()) {
                return true;
            }

        }

        return false;
    }

    public boolean checkCompletePurchased() {
        for (SubscriptionItem item : subscriptionProvider.getCompleteSubscriptions()) {

            writeLogToFile("[check complete purchased] " + item.toString());

            if (item.isPurchased()) {
                return true;
            }
        }
        return false;
    }

    public boolean checkSimplePurchased() {
        for (SubscriptionItem item : subscriptionProvider.getSimpleSubscriptions()) {

            if (item.isPurchased()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the list of owned SKUs for display, with the beta SKU first when a subclass supplies
     * one. In-app items report only their month SKU, typed LIFETIME, with a count set only above
     * one (count 3 gives setCount(3)). Subscriptions may contribute both a monthly and a yearly
     * entry. The type and name are written onto the shared SkuItem objects themselves.
     */
    public Single<List<SkuItem>> getPurchases(ArrayList<SubscriptionItem> subsList) {
        return Single.create(emitter -> {
            List<SkuItem> result = new ArrayList<>();
            SkuItem betaSkuIten = getBetaSkuIten();
            if (betaSkuIten != null) {
                result.add(0, betaSkuIten);
            }
            for (SubscriptionItem item : subsList) {
                if (item.isInApp()) {
                    SkuItem skuItem = item.getMonthSku();
                    if (skuItem.isPurchased()) {
                        skuItem.setType(SkuItem.Type.LIFETIME);
                        skuItem.setSimpleName(item.getName());
                        result.add(skuItem);

                        int count = item.getPurchasedCount() - 1;
                        if (count > 0) {
                            skuItem.setCount(item.getPurchasedCount());
                        }
                    }
                } else {
                    SkuItem monthItem = item.getMonthSku();
                    SkuItem yearItem = item.getYearSku();

                    if (monthItem.isPurchased()) {
                        monthItem.setType(SkuItem.Type.MONTHLY);
                        monthItem.setSimpleName(item.getName());
                        result.add(monthItem);
                    }

                    if (yearItem.isPurchased()) {
                        yearItem.setType(SkuItem.Type.YEARLY);
                        yearItem.setSimpleName(item.getName());
                        result.add(yearItem);
                    }
                }
            }

            if (emitter.isDisposed()) {
                return;
            }

            emitter.onSuccess(result);
        });
    }

    /**
     * Returns null here, so getPurchases adds no beta entry unless a subclass overrides this.
     */
    public SkuItem getBetaSkuIten() {
        return null;
    }

    /**
     * A purchased complete subscription grants every exact simple subscription, so those are
     * flagged without their own billing check.
     */
    protected void setCompletePurchased() {
        for (SubscriptionItem item : subscriptionProvider.getExactSimpleSubscriptions()) {
            writeLogToFile("[check subscriptions - set simple purchased by complete] " + item.toString());
            item.setPurchased(true);
        }
    }

    /**
     * The emitted boolean says whether billing answered with data; the subscription's own
     * isPurchased tells whether it is owned.
     */
    public Single<Boolean> checkSubscriptionPurchased(Activity activity, SubscriptionItem subscription) {
        // Attachment happens when this method is called, before anyone subscribes to the Single.
        attachIfNeeded(activity);

        return Single.create(emitter -> {
            ArrayList<SubscriptionItem> list = new ArrayList<>();
            list.add(subscription);

            checkSubscriptionsPurchased(list, result -> {
                if (emitter.isDisposed()) {
                    return;
                }

                emitter.onSuccess(result);
            });
        });
    }

    public Completable checkSubscriptions(Activity activity) {
        attachIfNeeded(activity);
        // Marks the full subscriptions initialized right away, before the returned Completable is
        // subscribed.
        init();

        return Completable.create(emitter -> checkSubscriptionsPurchased(subscriptionProvider.getCompleteSubscriptions(), result -> {
            if (emitter.isDisposed()) {
                return;
            }

            // The simple check runs when billing gave no data or no complete item is purchased.
            // Its result is ignored and the Completable always completes, never signalling an
            // error.
            if (result && checkCompletePurchased()) {
                setCompletePurchased();

                if (emitter.isDisposed()) {
                    return;
                }

                emitter.onComplete();
            } else {
                checkSubscriptionsPurchased(subscriptionProvider.getSimpleSubscriptions(), published -> {
                    if (emitter.isDisposed()) {
                        return;
                    }

                    emitter.onComplete();
                });
            }
        }));
    }

    /**
     * Runs synchronously on subscription, using only locally stored purchase state, with the same
     * complete-first precedence as the online check.
     */
    public Completable checkSubscriptionsOffline() {
        return Completable.create(emitter -> {
            if (checkCompletePurchasedOffline()) {
                setCompletePurchased();
            } else {
                checkSimplePurchasedOffline();
            }

            if (emitter.isDisposed()) {
                return;
            }

            emitter.onComplete();
        });
    }

    public ArrayList<SubscriptionItem> getAllSubscriptions() {
        return subscriptionProvider.getAllSubscriptions();
    }

    public Single<ArrayList<SubscriptionItem>> getSubscriptions(Activity activity) {
        attachIfNeeded(activity);

        // Queries every SKU the provider knows of and offers each returned SkuItem to every
        // subscription item, leaving setSkuItem to decide which item it belongs to.
        return Single.create(emitter -> getSkuList(subscriptionProvider.getSKUS(),new SkuListCallback() {
            @Override
            public void callBackMethod(List<SkuItem> list) {
                ArrayList<SubscriptionItem> allSubscriptions = subscriptionProvider.getAllSubscriptions();
                if (list != null && list.size() != 0) {

                    if (emitter.isDisposed()) {
                        return;
                    }

                    for (SkuItem skuItem : list) {
                        for (SubscriptionItem item : allSubscriptions) {
                            item.setSkuItem(skuItem);

                            writeLogToFile("[get subscriptions] " + item.toString());
                        }
                    }

                    if (emitter.isDisposed()) {
                        return;
                    }

                    emitter.onSuccess(allSubscriptions);
                } else {
                    if (emitter.isDisposed()) {
                        return;
                    }

                    emitter.onSuccess(allSubscriptions);
                }
            }

            @Override
            public void onError(String error) {
                if (emitter.isDisposed()) {
                    return;
                }

                // The error is emitted before it is logged, so the log line is written even though
                // the stream has already ended.
                emitter.onError(new RuntimeException(error));
                writeLogToFile("[get subscriptions error] " + error);
            }
        }));

    }

    /**
     * A no-op hook in this base class.
     */
    public void load() {

    }

    public void init() {
        for (SubscriptionItem item : subscriptionProvider.getFullSubscriptions()) {
            item.setInitialized(true);
        }
    }

    /**
     * Queries subscription SKUs first and in-app SKUs only after that succeeds, then concatenates
     * them subs-first. A null list from either stage counts as empty. An error at either stage
     * goes straight to the callback, so a failed subs query means in-app SKUs are never requested.
     */
    public void getSkuList(List<String> skulist, SkuListCallback callback) {
        getSkuList(skulist, "subs", new SkuListCallback() {
            @Override
            public void callBackMethod(List<SkuItem> subs) {

                getSkuList(skulist, "inapp", new SkuListCallback() {
                    @Override
                    public void callBackMethod(List<SkuItem> inapps) {

                        List<SkuItem> result = new ArrayList<>();
                        if (subs != null) {
                            result.addAll(subs);
                        }

                        if (inapps != null) {
                            result.addAll(inapps);
                        }

                        callback.callBackMethod(result);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Passes the given items through unchanged in this base class.
     */
    public Single<ArrayList<SubscriptionItem>> getSubscriptionPurchaseCount(ArrayList<SubscriptionItem> subscriptionItems) {
        return Single.just(subscriptionItems);
    }

    /**
     * Complete items come first, followed by simple items.
     */
    public Single<ArrayList<SubscriptionItem>> getSubscriptionsPurchaseCount() {
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.addAll(subscriptionProvider.getCompleteSubscriptions());
        items.addAll(subscriptionProvider.getSimpleSubscriptions());
        return getSubscriptionPurchaseCount(items);
    }

    public SubscriptionProviderFull getSubscriptionProvider() {
        return subscriptionProvider;
    }
}
