/*
 * Behaves exactly like Complete1Subscription, including handler registration and price enabling,
 * but stores its state under the key "complete".
 */
package com.renvotec.app.data.billing.impl.subscriptions;

public class Complete2Subscription extends Complete1Subscription {
    public Complete2Subscription(String productId, String price, String trialPeriod, String introductoryPeriod) {
        super(productId, price, trialPeriod, introductoryPeriod);
    }

    @Override
    public String getPrefsKey() {
        return "complete";
    }
}
