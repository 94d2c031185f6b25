/*
 * Adapts an IBillingManager obtained from ManagerProvider to the ISubscriptionManager contract.
 * attach keeps the activity through a weak reference and opens the billing connection, and detach
 * ends it. Purchase and consume wrap the billing callbacks in RxJava Singles that emit only while
 * the subscriber has not disposed. The SKU query forwards the billing manager's whole product list
 * to the callback. startPurchase relies on an earlier attach, since it launches the billing flow
 * on the stored activity.
 */
package com.renvotec.app.data.managers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.callbacks.SkuListCallback;
import com.renvotec.app.data.exceptions.BillingUnavailableException;
import com.renvotec.app.data.providers.ManagerProvider;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.List;

public class SimpleSubscriptionManager extends ISubscriptionManager {
    private static final String TAG = "SimpleSubscriptionManager";

    private final IBillingManager billingManager;

    public SimpleSubscriptionManager() {
        super();
        billingManager = ManagerProvider.getBillingManager();
    }

    @Override
    public void attach(Activity activity, boolean isLoadNeeded) {
        activityRef = new WeakReference<>(activity);
        // No callback is passed, so the outcome of the connection is not reported here.
        billingManager.startConnection(null);
    }

    @Override
    public void attachIfNeeded(Activity activity) {
        // Re-attaches when there was no attach yet or when the stored activity has been garbage
        // collected.
        if (activityRef == null || activityRef.get() == null) {
            attach(activity, false);
        }
    }

    @Override
    public Single<Boolean> consumePurchase(SkuItem skuItem) {
        return Single.create(emitter -> billingManager.consumePurchase(skuItem, new IBillingManager.ConsumeCallback() {
            @Override
            public void onSuccess() {
                // The item is marked as not owned before true is emitted, so a later startPurchase
                // on the same item goes to billing instead of returning false at once.
                skuItem.setPurchased(false);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(true);
                }
            }

            @Override
            public void onError(String error) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RuntimeException(error));
                }
            }
        }));
    }

    @Override
    public void detach(Activity activity) {
        // Only the activity that attached can detach; a call from another activity returns early.
        // If attach never ran, the connection is still ended.
        if (activityRef != null && activityRef.get() != activity) {
            return;
        }

        if (activityRef != null) {
            activityRef.clear();
        }

        billingManager.endConnection();
    }

    @Override
    public void getSkuList(List<String> skuItems, String purchaseType, final SkuListCallback callback) {
        // The requested SKU ids and purchaseType are not passed on; every item the billing manager
        // returns goes to the callback.
        billingManager.getAllSkuItems(new IBillingManager.QueryProductsCallback() {
            @Override
            public void onSuccess(List<SkuItem> skuItemList) {
                callback.callBackMethod(skuItemList);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    @Override
    public void load() {
    }

    @Override
    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only logs the request and result codes; purchase results arrive through the billing
        // callbacks.
        Log.d(TAG, "onResult: " + requestCode + " " + resultCode);
    }

    @Override
    public Single<Boolean> startPurchase(final String purchaseType, final SkuItem skuItem) {
        return Single.create(emitter -> {
            // An item already marked purchased emits false without contacting billing.
            if (skuItem.isPurchased()) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(false);
                }
            } else {
                billingManager.launchBillingFlow(activityRef.get(), skuItem, new IBillingManager.PurchaseCallback() {
                    @Override
                    public void onSuccess() {
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(true);
                        }
                    }

                    @Override
                    public void onError(int responceCode, String errorMessage) {
                        if (emitter.isDisposed()) {
                            return;
                        }

                        switch (responceCode) {
                            // billing unavailable
                            case 3:
                                emitter.onError(new BillingUnavailableException(errorMessage));
                                break;
                            // user canceled
                            case 1:
                                emitter.onSuccess(false);
                                break;
                            // item already owned
                            case 7:
                                // An already-owned item counts as a successful purchase: it is
                                // marked purchased locally and true is emitted.
                                skuItem.setPurchased(true);
                                emitter.onSuccess(true);
                                break;
                            default:
                                // Any other code becomes an error whose message starts with the
                                // localized buy-error string, followed by the billing message.
                                emitter.onError(new RuntimeException(ResUtils.getString(R.string.message_buy_error) + ": " + errorMessage));
                        }
                    }
                });
            }
        });
    }
}
