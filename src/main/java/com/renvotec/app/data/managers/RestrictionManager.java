/*
 * Decides which paid features the app unlocks. Each feature check asks the injected subscription
 * manager about the matching purchase and the complete purchase, and also grants access to
 * signed-in beta users. Watermark removal and autobackup unlock when any of the four feature
 * checks passes. The contras, prices and stores checks also append their inputs to the
 * subscription log file when that preference is on.
 */
package com.renvotec.app.data.managers;

import android.util.Log;

import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.utils.FileUtils;

import javax.inject.Inject;

public class RestrictionManager {

    protected ISubscriptionManager subscriptionManager;

    @Inject
    public RestrictionManager(ISubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    private boolean isBetaUser() {
        // The signed-in test comes first, so short-circuiting skips the repository's beta lookup
        // for signed-out users.
        return FirebaseAuthManager.isUserSignedIn() && UsersRepository.isBetaUser();
    }

    private static void writeLogToFile(String logString) {
        // The log file is written only while the write-subscription-logs preference holds true.
        if(AppPrefs.getWriteSubsLogs().getValue()) {
            FileUtils.appendLog(10, logString, FileUtils.getSubsLogPath());
        }
    }

    public boolean askForPurchasePrices() {
        // True only on first run, while the price wizard has not been opened and the purchase
        // dialog preference is on.
        return AppPrefs.getIsFirstRun().getValue()
                && !AppPrefs.getWizardPriceOpened().getValue()
                && AppPrefs.getShowPurchaseDialog().getValue();
    }

    public boolean canChangeSettings() {
        return true;
    }

    public boolean canRemoveWatermark() {
        // Evaluation stops at the first true result, so the later checks, with their subscription
        // queries and log lines, are skipped.
        return canUsePrices() || canUseContras() || canUseStores() || canUseCustomColumns();
    }

    public boolean canUseAutobackup() {
        return canUsePrices() || canUseContras() || canUseStores() || canUseCustomColumns();
    }

    public boolean canUseContras() {
        // Both purchase flags are read before logging, so the log line and the result use the same
        // purchase values.
        boolean contraPurchased = subscriptionManager.checkContrasPurchased();
        boolean completePurchased = subscriptionManager.checkCompletePurchased();

        writeLogToFile("[can use contras] isBetaUser=" + isBetaUser()
                + " contrasPurchased=" + contraPurchased
                + " completePurchased=" + completePurchased);

        // isBetaUser is called again here rather than reused, so the logged beta value and the
        // returned one come from separate calls.
        return isBetaUser() || contraPurchased || completePurchased;
    }

    public boolean canUseCustomColumns() {
        boolean completePurchased = subscriptionManager.checkCompletePurchased();

        // Unlike the other checks, this one logs only to logcat, never to the subscription log
        // file.
        Log.d("check_subscriptions", "can use custom columns: " +
                "isBetaUser=" + isBetaUser()
                + " completePurchased=" + completePurchased);

        return isBetaUser() || completePurchased;
    }

    public boolean canUsePrices() {
        boolean priceSubscription = subscriptionManager.checkPricePurchased();
        boolean completePurchased = subscriptionManager.checkCompletePurchased();

        writeLogToFile("[can use prices] isBetaUser=" + isBetaUser()
                + " pricePurchased=" + priceSubscription
                + " completePurchased=" + completePurchased);

        return isBetaUser() || priceSubscription || completePurchased;
    }

    public boolean canUseStores() {
        boolean storeSubscription = subscriptionManager.checkStorePurchased();
        boolean completePurchased = subscriptionManager.checkCompletePurchased();

        writeLogToFile("[can use stores] isBetaUser=" + isBetaUser()
                + " storePurchased=" + storeSubscription
                + " completePurchased=" + completePurchased);

        return isBetaUser() || storeSubscription || completePurchased;
    }
}
