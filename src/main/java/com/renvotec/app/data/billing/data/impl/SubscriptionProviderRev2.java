/*
 * Supplies the Rev2 set of four subscriptions: price, contras, complete1 and store. Each one gets
 * a resource title, a resource description and a month SKU and a year SKU. The constructor builds
 * each subscription and stores it in a field inherited from SubscriptionProvider. getSKUS returns
 * all eight SKUs in a fixed order, with the month SKU before the year SKU for each product.
 */
package com.renvotec.app.data.billing.data.impl;

import com.renvotec.app.R;
import com.renvotec.app.data.billing.data.SubscriptionProvider;
import com.renvotec.app.data.billing.impl.subscriptions.Complete2Subscription;
import com.renvotec.app.data.billing.impl.subscriptions.Contras2Subscription;
import com.renvotec.app.data.billing.impl.subscriptions.Price2Subscription;
import com.renvotec.app.data.billing.impl.subscriptions.Store2Subscription;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.utils.ResUtils;

import java.util.Arrays;
import java.util.List;

public class SubscriptionProviderRev2 extends SubscriptionProvider {
    /**
     * Uses the same SKU getters as the constructor, so changing a product's SKU pair means
     * changing both places, or this list and the subscription objects will disagree.
     */
    private final List<String> SKUS = Arrays.asList(
            ObfuscateData.getPriceMonthSkuRev2(),
            ObfuscateData.getPriceYearSkuRev2(),
            ObfuscateData.getContrasMonthSkuRev2(),
            ObfuscateData.getContrasYearSkuRev2(),
            ObfuscateData.getCompleteMonthSkuRev2(),
            ObfuscateData.getCompleteYearSkuRev2(),
            ObfuscateData.getStoreMonthSkuRev2(),
            ObfuscateData.getStoreYearSkuRev2()
    );

    SubscriptionProviderRev2() {
        // Java runs the superclass constructor before SKUS is initialised, so any call to getSKUS
        // made from inside that constructor sees null.
        super();

        // Titles and descriptions are read from resources once, when the provider is built, and
        // are not read again later.
        priceSubscription = new Price2Subscription(
                ResUtils.getString(R.string.caption_prices_subscription_title),
                ResUtils.getString(R.string.caption_prices_subscription_description),
                ObfuscateData.getPriceMonthSkuRev2(),
                ObfuscateData.getPriceYearSkuRev2()
        );
        contrasSubscription = new Contras2Subscription(
                ResUtils.getString(R.string.caption_contras_subscription_title),
                ResUtils.getString(R.string.caption_contras_subscription_description),
                ObfuscateData.getContrasMonthSkuRev2(),
                ObfuscateData.getContrasYearSkuRev2()
        );
        // The complete1Subscription slot holds a Complete2Subscription in this revision.
        complete1Subscription = new Complete2Subscription(
                ResUtils.getString(R.string.caption_complete1_subscription_title),
                ResUtils.getString(R.string.caption_complete1_subscription_description),
                ObfuscateData.getCompleteMonthSkuRev2(),
                ObfuscateData.getCompleteYearSkuRev2()
        );
        storeSubscription = new Store2Subscription(
                ResUtils.getString(R.string.caption_stores_subscription_title),
                ResUtils.getString(R.string.caption_stores_subscription_description),
                ObfuscateData.getStoreMonthSkuRev2(),
                ObfuscateData.getStoreYearSkuRev2()
        );
    }

    /**
     * Returns the shared list itself. Arrays.asList makes it fixed-size, so callers cannot add or
     * remove entries, but a set call would change it for every caller.
     */
    @Override
    public List<String> getSKUS() {
        return SKUS;
    }
}
