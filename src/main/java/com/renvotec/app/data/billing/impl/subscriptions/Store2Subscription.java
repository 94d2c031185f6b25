/*
 * Behaves exactly like StoreSubscription, but stores its state under the preferences key "store".
 */
package com.renvotec.app.data.billing.impl.subscriptions;

public class Store2Subscription extends StoreSubscription {
    public Store2Subscription(String productId, String price, String trialPeriod, String introductoryPeriod) {
        super(productId, price, trialPeriod, introductoryPeriod);
    }

    @Override
    public String getPrefsKey() {
        return "store";
    }
}
