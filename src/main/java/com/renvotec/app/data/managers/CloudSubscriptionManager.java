/*
 * Decides how many users an account may add and what purchase data the subscription screens show,
 * building on the billing logic it inherits and on subscription data kept in a repository.
 * getMaxUserCount adds up seats from recurring subscriptions (fixed 20, 10, 5, 3 or 1 each) and
 * from one-time purchase packs (counted per stored purchase record). It subtracts one from the
 * total and writes a diagnostic log of the inputs and the result. getSkuList lets owners use the
 * inherited billing lookup, while other users get the list stored in the repository.
 * getSubscriptionPurchaseCount writes per-pack purchase counts onto a caller's list of items.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.callbacks.SkuListCallback;
import com.renvotec.app.data.models.firebase.PurchasedItem;
import com.renvotec.app.data.models.firebase.SubscriptionItem;
import com.renvotec.app.data.models.firebase.SubscriptionUserCountCheckLog;
import com.renvotec.app.data.models.firebase.User;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.firebase.SubscriptionLogRepository;
import com.renvotec.app.data.repos.firebase.SubscriptionsRepository;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CloudSubscriptionManager extends SimpleSubscriptionManager {
    @Inject
    SubscriptionsRepository subscriptionsRepository;
    @Inject
    SubscriptionLogRepository subscriptionLogRepository;

    public CloudSubscriptionManager() {
        // Fills the two @Inject fields through the application component; until this runs both
        // repositories are null, so any method that uses them depends on this constructor having
        // completed.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudSubscriptionManager(this);
    }

    @Override
    public SkuItem getBetaSkuIten() {
        // Non-beta users get null, so callers must handle a null SKU.
        if (!UsersRepository.isBetaUser()) {
            return null;
        }

        SkuItem skuItem = new SkuItem();
        skuItem.setType(SkuItem.Type.BETA);
        skuItem.setSimpleName(ResUtils.getString(R.string.caption_complete1_subscription_title));

        return skuItem;
    }

    /**
     * Nothing runs until the Single is subscribed; each subscription recomputes the count from
     * current purchase state and emits the number of users allowed besides the current one.
     */
    public Single<Integer> getMaxUserCount(final User owner) {
        return Single.create(emitter -> {

            // The log is filled with account and device context before branching, but only the
            // non-beta path ever writes it.
            SubscriptionUserCountCheckLog log = new SubscriptionUserCountCheckLog();
            log.setBeta(UsersRepository.isBetaUser());
            log.setBetaUserCount(owner.getUserCount());
            log.setOwner(ConnectionManager.isOwner());
            log.setEmail(CloudAuthManager.getUserEmail());
            String fixedOwnerEmail = CloudAuthManager.getOwnerEmail();
            log.setOwnerEmail(fixedOwnerEmail);
            log.setDeviceId(CloudAppPrefs.getDeviceId().getValue());
            log.setDeviceInfo(CommonUtils.getDeviceInfo());

            if (UsersRepository.isBetaUser()) {
                if (!emitter.isDisposed()) {
                    // Beta accounts skip the seat sum and the minus-one: owners get the owner's
                    // stored user count as is, and non-owners get -99.
                    int userCount = ConnectionManager.isOwner() ? owner.getUserCount() : -99;
                    emitter.onSuccess(userCount);
                }
                return;
            }

            // Recurring subscriptions add a fixed seat count when purchased, and purchase packs
            // add their counts through the helper methods below; each input is recorded in the log
            // just before it is counted.
            int userCount = 0;

            log.setTwentyUserSubscription(getSubscriptionProvider().getTwentyUserSubscription().getSubscriptionItemData());
            if (twentyUserPurchased()) {
                userCount += 20;
            }

            log.setTenUserSubscription(getSubscriptionProvider().getTenUserSubscription().getSubscriptionItemData());
            if (tenUserPurchased()) {
                userCount += 10;
            }

            log.setFiveUserSubscription(getSubscriptionProvider().getFiveUserSubscription().getSubscriptionItemData());
            if (fiveUserPurchased()) {
                userCount += 5;
            }

            log.setThreeUserSubscription(getSubscriptionProvider().getThreeUserSubscription().getSubscriptionItemData());
            if (threeUserPurchased()) {
                userCount += 3;
            }

            log.setOneUserSubscription(getSubscriptionProvider().getSingleUserSubscription().getSubscriptionItemData());
            if (oneUserPurchased()) {
                userCount += 1;
            }

            log.setOneUserPurchase(getSubscriptionProvider().getComplete1Purchase().getSubscriptionItemData());
            userCount += oneUserPurchasedCount();

            log.setThreeUserPurchase(getSubscriptionProvider().getComplete3Purchase().getSubscriptionItemData());
            userCount += threeUserPurchasedCount();

            log.setFiveUserPurchase(getSubscriptionProvider().getComplete5Purchase().getSubscriptionItemData());
            userCount += fiveUserPurchasedCount();

            // The total is reduced by one, so a ten-user subscription plus one Complete1 pack with
            // no stored records gives 10 + 1 - 1 = 10, and an account with nothing purchased gets
            // -1.
            userCount = userCount - 1;

            // The log is only sent when the emitter is still live, so a disposed subscription
            // records no check.
            if (!emitter.isDisposed()) {
                Log.d("user_count", "user count = " + userCount);
                log.setCheckResultUserCount(userCount);
                subscriptionLogRepository.logUserCountCheck(log);
                emitter.onSuccess(userCount);
            }
        });
    }

    @Override
    public void getSkuList(List<String> skuList, SkuListCallback skuListCallback) {
        // Owners get the inherited SKU lookup; other users get a list built from subscriptions
        // stored in the repository.
        if (ConnectionManager.isOwner()) {
            super.getSkuList(skuList, skuListCallback);
        } else {
            subscriptionsRepository.getSubscriptions(new CallbackResult<List<SubscriptionItem>>() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    // A failed fetch delivers an empty list rather than an error, so the callback
                    // is still invoked once.
                    skuListCallback.callBackMethod(new ArrayList<>());
                }

                @Override
                public void onResult(List<SubscriptionItem> data) {
                    List<SkuItem> skuItems = new ArrayList<>();
                    for (SubscriptionItem subscriptionItem : data) {
                        SkuItem skuItem = new SkuItem();
                        skuItem.setName(subscriptionItem.getName());
                        skuItem.setDescription(subscriptionItem.getDescription());
                        skuItem.setId(subscriptionItem.getId());
                        skuItem.setPrice(subscriptionItem.getPrice());
                        skuItem.setPurchased(subscriptionItem.isPurchased());
                        skuItems.add(skuItem);
                    }
                    skuListCallback.callBackMethod(skuItems);
                }
            });
        }

    }

    @Override
    public Single<ArrayList<com.renvotec.app.data.billing.SubscriptionItem>> getSubscriptionPurchaseCount(final ArrayList<com.renvotec.app.data.billing.SubscriptionItem> subscriptionItems) {
        // Counts the stored purchase records for each of the three pack SKUs, then updates only
        // the matching items in the caller's list and emits that same list; items that match no
        // pack keep their existing count.
        return Single.create(emitter -> {
            int oneUserCount = subscriptionsRepository.getPurchasedItems(getSubscriptionProvider().getComplete1Purchase().getMonthSku().getId()).size();
            int threeUserCount = subscriptionsRepository.getPurchasedItems(getSubscriptionProvider().getComplete3Purchase().getMonthSku().getId()).size();
            int fiveUserCount = subscriptionsRepository.getPurchasedItems(getSubscriptionProvider().getComplete5Purchase().getMonthSku().getId()).size();

            for (com.renvotec.app.data.billing.SubscriptionItem subscriptionItem : subscriptionItems) {
                if (subscriptionItem.getMonthSku().getId().equals(getSubscriptionProvider().getComplete1Purchase().getMonthSku().getId())) {
                    // If there are no stored records but the item is flagged purchased, the count
                    // becomes 1, and the local is updated so a later duplicate item with the same
                    // SKU also gets 1.
                    oneUserCount = oneUserCount == 0 && subscriptionItem.isPurchased() ? 1 : oneUserCount;
                    subscriptionItem.setPurchasedCount(oneUserCount);

                } else if (subscriptionItem.getMonthSku().getId().equals(getSubscriptionProvider().getComplete3Purchase().getMonthSku().getId())) {
                    threeUserCount = threeUserCount == 0 && subscriptionItem.isPurchased() ? 1 : threeUserCount;
                    subscriptionItem.setPurchasedCount(threeUserCount);

                } else if (subscriptionItem.getMonthSku().getId().equals(getSubscriptionProvider().getComplete5Purchase().getMonthSku().getId())) {
                    fiveUserCount = fiveUserCount == 0 && subscriptionItem.isPurchased() ? 1 : fiveUserCount;
                    subscriptionItem.setPurchasedCount(fiveUserCount);
                }
            }

            if (!emitter.isDisposed()) {
                emitter.onSuccess(subscriptionItems);
            }
        });
    }

    /**
     * These boolean helpers only forward the purchased flag of each recurring subscription, so a
     * purchased subscription adds its full seat count once regardless of renewals.
     */
    private boolean twentyUserPurchased() {
        return getSubscriptionProvider().getTwentyUserSubscription().isPurchased();
    }

    private boolean tenUserPurchased() {
        return getSubscriptionProvider().getTenUserSubscription().isPurchased();
    }

    private boolean fiveUserPurchased() {
        return getSubscriptionProvider().getFiveUserSubscription().isPurchased();
    }

    /**
     * Five seats per stored record, with one record dropped when the pack is not
     * billing-purchased: for example 3 records give (3 - 1) * 5 = 10, or 3 * 5 = 15 when
     * billing-purchased. A pack flagged purchased but with no records still counts as 5.
     */
    private int fiveUserPurchasedCount() {
        if (getSubscriptionProvider().getComplete5Purchase().isPurchased()) {
            List<PurchasedItem> purchasedItems = subscriptionsRepository.getPurchasedItems(getSubscriptionProvider().getComplete5Purchase().getMonthSku().getId());

            if (purchasedItems.size() == 0) {
                return 5;
            }

            int invoiceCount = getSubscriptionProvider().getComplete5Purchase().isBillingPurchased() ? 0 : -1;
            return (purchasedItems.size() + invoiceCount) * 5;
        }

        return 0;
    }

    private boolean threeUserPurchased() {
        return getSubscriptionProvider().getThreeUserSubscription().isPurchased();
    }

    /**
     * Same rule as the five-user pack at three seats each: 2 records, not billing-purchased, give
     * (2 - 1) * 3 = 3.
     */
    private int threeUserPurchasedCount() {
        if (getSubscriptionProvider().getComplete3Purchase().isPurchased()) {
            List<PurchasedItem> purchasedItems = subscriptionsRepository.getPurchasedItems(getSubscriptionProvider().getComplete3Purchase().getMonthSku().getId());

            if (purchasedItems.size() == 0) {
                return 3;
            }
            int invoiceCount = getSubscriptionProvider().getComplete3Purchase().isBillingPurchased() ? 0 : -1;
            return (purchasedItems.size() + invoiceCount) * 3;
        }

        return 0;
    }

    private boolean oneUserPurchased() {
        return getSubscriptionProvider().getSingleUserSubscription().isPurchased();
    }

    /**
     * Same rule at one seat per record, so the result is the record count, minus one when not
     * billing-purchased, or 1 when there are no records.
     */
    private int oneUserPurchasedCount() {
        if (getSubscriptionProvider().getComplete1Purchase().isPurchased()) {
            List<PurchasedItem> purchasedItems = subscriptionsRepository.getPurchasedItems(getSubscriptionProvider().getComplete1Purchase().getMonthSku().getId());

            if (purchasedItems.size() == 0) {
                return 1;
            }
            int invoiceCount = getSubscriptionProvider().getComplete1Purchase().isBillingPurchased() ? 0 : -1;
            return (purchasedItems.size() + invoiceCount);
        }
        return 0;
    }
}
