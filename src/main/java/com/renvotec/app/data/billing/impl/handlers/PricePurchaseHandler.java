/*
 * Links the price feature's enabled setting to the price purchase state. Online and offline checks
 * follow the same pattern. When the purchase is absent, the current enabled flag is saved as
 * "price was used" and prices are disabled unless the user is a signed-in beta user. When the
 * purchase is present, prices are turned back on if they were used before.
 */
package com.renvotec.app.data.billing.impl.handlers;

import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.billing.PurchaseHandler;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.utils.GuiUtils;

public class PricePurchaseHandler extends PurchaseHandler {

    /**
     * Beta status only counts when a user is signed in.
     */
    private boolean isBetaUser() {
        return FirebaseAuthManager.isUserSignedIn() && UsersRepository.isBetaUser();
    }

    private void checkPriceSettings() {
        if (!StockApp.getPrefsManager().pricesEnabled.getValue() && AppPrefs.getPriceWasUsed().getValue()) {
            StockApp.getPrefsManager().enablePrices();
        }
    }

    private void savePriceSettings() {
        // Callers run this before disablePrices. If it ran afterwards it would always store false,
        // and checkPriceSettings could then never turn prices back on.
        AppPrefs.getPriceWasUsed().setValue(StockApp.getPrefsManager().pricesEnabled.getValue());
    }

    @Override
    protected void checkPurchase() {
        super.checkPurchase();
        if (!isPurchased()) {
            savePriceSettings();
            if (!isBetaUser()) {
                StockApp.getPrefsManager().disablePrices();
            }
        } else {
            checkPriceSettings();
        }
        Log.d("purchase", "check price purchased = " + isPurchased());
    }

    @Override
    protected void checkPurchaseOffline(boolean showErrors) {
        super.checkPurchaseOffline(showErrors);
        // A negative result inside the offline period matches neither branch, so the price
        // settings stay as they are.
        if (!isLastCheckResult() && isOfflineCheckPeriodExpired()) {
            Log.d("purchase", "check price purchased offline = false");

            if (showErrors) {
                GuiUtils.showToastResource(R.string.message_check_price_purchased_failed, 1);
            }

            savePriceSettings();
            if (!isBetaUser()) {
                StockApp.getPrefsManager().disablePrices();
            }
        } else if (isLastCheckResult()) {
            Log.d("purchase", "check price purchased offline = true");
            checkPriceSettings();
        }
    }
}
