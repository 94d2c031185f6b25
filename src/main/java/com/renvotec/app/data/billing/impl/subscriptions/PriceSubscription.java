/*
 * Models a Price subscription stored under "price_old" that enables prices through the preferences
 * manager once purchased. A PricePurchaseHandler is injected and registered with during
 * construction. Offline checks and purchased-flag changes are forwarded to it.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.billing.impl.handlers.PricePurchaseHandler;

import javax.inject.Inject;

public class PriceSubscription extends SubscriptionItem {

    @Inject
    PricePurchaseHandler purchaseHandler;

    public PriceSubscription(String productId, String price, String trialPeriod, String introductoryPeriod) {
        super(productId, price, trialPeriod, introductoryPeriod);

        // Injection must happen before addSubscription, since purchaseHandler is null until then.
        StockApp.getInstance().getAppComponent().injectPriceSubscription(this);
        purchaseHandler.addSubscription(this);
    }

    @Override
    public String getPrefsKey() {
        return "price_old";
    }

    @Override
    public void checkPurchasedOffline() {
        super.checkPurchasedOffline();
        purchaseHandler.handleCheckPurchaseOffline(this);

        // True sets purchased. False clears it only when offlineCheckPeriodExpired() is true.
        // Within the period, a false result keeps the previous value.
        if (!getLastCheckResult().getValue() && offlineCheckPeriodExpired())
            purchased = false;
        else if (getLastCheckResult().getValue())
            purchased = true;
    }

    @Override
    public void onPurchased() {
        super.onPurchased();
        StockApp.getPrefsManager().enablePrices();
    }

    @Override
    public void setPurchased(boolean purchased) {
        super.setPurchased(purchased);
        // Runs after the base setter on every change of the flag.
        purchaseHandler.handleCheckPurchase(this);
    }
}
