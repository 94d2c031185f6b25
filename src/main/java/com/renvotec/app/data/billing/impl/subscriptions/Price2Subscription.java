/*
 * Behaves exactly like PriceSubscription, but its state is stored under the preferences key
 * "price".
 */
package com.renvotec.app.data.billing.impl.subscriptions;

public class Price2Subscription extends PriceSubscription {
    public Price2Subscription(String productId, String price, String trialPeriod, String introductoryPeriod) {
        super(productId, price, trialPeriod, introductoryPeriod);
    }

    @Override
    public String getPrefsKey() {
        return "price";
    }
}
