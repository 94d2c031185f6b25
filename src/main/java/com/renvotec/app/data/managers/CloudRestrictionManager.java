/*
 * Decides which paid features and settings the current user may use. Prices, custom columns,
 * stores and contras are open to beta users or after a simple purchase. Changing settings depends
 * only on full access.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.repos.firebase.UsersRepository;

public class CloudRestrictionManager extends RestrictionManager {

    public CloudRestrictionManager(ISubscriptionManager subscriptionManager) {
        super(subscriptionManager);
    }

    @Override
    public boolean canUsePrices() {
        return isBetaUser() || subscriptionManager.checkSimplePurchased();
    }

    @Override
    public boolean canUseCustomColumns() {
        return isBetaUser() || subscriptionManager.checkSimplePurchased();
    }

    @Override
    public boolean canUseStores() {
        return isBetaUser() || subscriptionManager.checkSimplePurchased();
    }

    @Override
    public boolean canUseContras() {
        return isBetaUser() || subscriptionManager.checkSimplePurchased();
    }

    @Override
    public boolean canChangeSettings() {
        return CloudStockApp.getPermissionManager().hasFullAccess();
    }

    /**
     * True only when the price wizard was never opened, the show-dialog flag is set and prices are
     * off. The flag is cleared on every call, so the next call returns false.
     */
    @Override
    public boolean askForPurchasePrices() {
        boolean result = !AppPrefs.getWizardPriceOpened().getValue() &&
                CloudAppPrefs.getShowPurchaseDialogNew().getValue() &&
                !StockApp.getPrefsManager().pricesEnabled.getValue();
        CloudAppPrefs.getShowPurchaseDialogNew().setValue(false);
        return result;
    }

    /**
     * Evaluates as (not owner and owner is beta) or user is beta.
     */
    private boolean isBetaUser() {
        return !ConnectionManager.isOwner() && UsersRepository.isOwnerBetaUser() || UsersRepository.isBetaUser();
    }
}
