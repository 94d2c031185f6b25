/*
 * Defines the contract for in-app billing: connecting, querying products, launching a purchase,
 * and consuming one. Each call returns nothing directly and reports through a callback with a
 * success path or an error message. Product queries deliver a list of SkuItem, and purchase errors
 * also carry an int response code.
 */
package com.renvotec.app.data.managers;

import android.app.Activity;

import com.renvotec.app.data.billing.SkuItem;

import java.util.List;

public interface IBillingManager {

    interface QueryProductsCallback {
        void onSuccess(List<SkuItem> skuItems);
        void onError(String message);
    }

    interface ConnectionCallback {
        void onSuccess();
        void onError(String message);
    }

    interface PurchaseCallback {
        void onSuccess();
        /**
         * Unlike the other callbacks, the error also passes a numeric response code alongside the
         * message.
         */
        void onError(int responseCode, String message);
    }

    interface ConsumeCallback {
        void onSuccess();
        void onError(String message);
    }

    void getAllSkuItems(final QueryProductsCallback queryProductsCallback);
    void queryInAppProductDetails(final QueryProductsCallback callback);
    void querySubscriptionProductDetails(final QueryProductsCallback callback);

    void startConnection(final ConnectionCallback callback);
    void endConnection();
    void launchBillingFlow(Activity activity, SkuItem skuItem, final PurchaseCallback callback);
    void consumePurchase(SkuItem skuItem, final ConsumeCallback callback);
}
