/*
 * Behaves exactly like ContrasSubscription, with the same handler and offline check, but stores
 * its state under the key "contras" instead.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

public class Contras2Subscription extends ContrasSubscription {
    public Contras2Subscription(String productId, String price, String trialPeriod, String introductoryPeriod) {
        super(productId, price, trialPeriod, introductoryPeriod);
    }

    @Override
    public String getPrefsKey() {
        return "contras";
    }
}
