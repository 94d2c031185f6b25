/*
 * Models a Contras subscription kept under "contras_old" and registered with an injected
 * ContrasPurchaseHandler. Offline checks go through that handler. Neither onPurchased nor
 * setPurchased is overridden, so purchasing does not call enablePrices here.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.billing.impl.handlers.ContrasPurchaseHandler;

import javax.inject.Inject;

public class ContrasSubscription extends SubscriptionItem {

    @Inject
    ContrasPurchaseHandler purchaseHandler;

    public ContrasSubscription(String productId, String price, String trialPeriod, String introductoryPeriod) {
        super(productId, price, trialPeriod, introductoryPeriod);

        // This has to precede addSubscription, because the field is null until injected.
        StockApp.getInstance().getAppComponent().injectContrasSubscription(this);
        purchaseHandler.addSubscription(this);
    }

    @Override
    public String getPrefsKey() {
        return "contras_old";
    }

    @Override
    public void checkPurchasedOffline() {
        super.checkPurchasedOffline();
        purchaseHandler.handleCheckPurchaseOffline(this);

        // True sets purchased. False clears it only after the offline period expires, and
        // otherwise keeps the current value.
        if (!getLastCheckResult().getValue() && offlineCheckPeriodExpired())
            purchased = false;
        else if (getLastCheckResult().getValue())
            purchased = true;
    }
}
