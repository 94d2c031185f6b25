/*
 * Models a one-time in-app product (type "inapp") that enables prices through the preferences
 * manager when bought. Its Complete1PurchaseHandler is injected in the constructor, and the item
 * then registers itself with that handler. Offline checks and changes to the purchased flag are
 * passed on to the same handler.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.billing.impl.handlers.Complete1PurchaseHandler;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class Complete1Purchase extends SubscriptionItem {

    @Inject
    Complete1PurchaseHandler purchaseHandler;

    public Complete1Purchase(String productId, String price, String trialPeriod, String introductoryPeriod) {
        super(productId, price, trialPeriod, introductoryPeriod);

        // Injection has to run before addSubscription, because purchaseHandler stays null until
        // the component fills it.
        StockApp.getInstance().getAppComponent().injectComplete1Purchase(this);
        purchaseHandler.addSubscription(this);
    }

    @Override
    public void onPurchased() {
        super.onPurchased();
        StockApp.getPrefsManager().enablePrices();
    }

    @Override
    public String getProductType() {
        return "inapp";
    }

    @Override
    public String getPrefsKey() {
        return "lifetime_pro_new";
    }

    @Override
    public List<String> getSkus() {
        // Only one SKU is reported: the id of getMonthSku().
        return Collections.singletonList(getMonthSku().getId());
    }

    @Override
    public void checkPurchasedOffline() {
        super.checkPurchasedOffline();
        purchaseHandler.handleCheckPurchaseOffline(this);

        // A true last result sets purchased. A false result clears it only once
        // offlineCheckPeriodExpired() holds. A false result within the period leaves the flag
        // unchanged.
        if (!getLastCheckResult().getValue() && offlineCheckPeriodExpired())
            purchased = false;
        else if (getLastCheckResult().getValue())
            purchased = true;
    }

    @Override
    public void setPurchased(boolean purchased) {
        super.setPurchased(purchased);

        // The handler is called after the base setter, so it runs on every change of the flag.
        purchaseHandler.handleCheckPurchase(this);
    }
}
