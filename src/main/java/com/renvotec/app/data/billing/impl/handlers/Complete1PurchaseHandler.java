/*
 * Adds price-settings restoration to the complete1 purchase checks. When the online check finds
 * the purchase, or the offline check finds a positive stored result, prices are turned back on if
 * they are currently off but had been used before.
 */
package com.renvotec.app.data.billing.impl.handlers;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.PurchaseHandler;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.GuiUtils;

public class Complete1PurchaseHandler extends PurchaseHandler{
    private void checkPriceSettings() {
        if (!StockApp.getPrefsManager().pricesEnabled.getValue() && AppPrefs.getPriceWasUsed().getValue()) {
            StockApp.getPrefsManager().enablePrices();
        }
    }

    @Override
    protected void checkPurchase() {
        super.checkPurchase();
        // Runs after the base check, so it reads whatever purchased state that check leaves
        // behind.
        if (isPurchased()) {
            checkPriceSettings();
        }
    }

    @Override
    protected void checkPurchaseOffline(boolean showErrors) {
        super.checkPurchaseOffline(showErrors);
        // A negative stored result only produces a warning once the offline period has expired.
        // Inside the period, nothing happens.
        if (!isLastCheckResult() && isOfflineCheckPeriodExpired()) {
            if (showErrors) {
                GuiUtils.showToastResource(R.string.message_check_complete1_purchased_failed, 1);
            }
        } else if (isLastCheckResult()) {
            checkPriceSettings();
        }
    }
}
