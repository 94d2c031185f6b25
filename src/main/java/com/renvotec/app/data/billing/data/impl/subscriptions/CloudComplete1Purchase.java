/*
 * Adds two things to Complete1Purchase: check state stored in preferences that are scoped to the
 * current user's store, and a copy of purchase changes sent to the subscriptions repository. The
 * constructor builds a last-check-date preference and a last-check-result preference, each keyed
 * on the inherited prefs key plus the store id, and the getters expose them to the base checking
 * logic. setPurchased updates the base state first and then saves this item remotely, but only for
 * owners in release builds.
 */
package com.renvotec.app.data.billing.data.impl.subscriptions;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Purchase;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.repos.firebase.SubscriptionsRepository;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.LongPreference;

public class CloudComplete1Purchase extends Complete1Purchase {
    /**
     * Fetched from the app component when the instance is created, which happens after the
     * superclass constructor has run.
     */
    private SubscriptionsRepository subscriptionsRepository = CloudStockApp.getCloudInstance().getCloudAppComponent().getSubscriptionsRepository();

    private LongPreference lastCheckDate;
    private BooleanPreference lastCheckResult;

    public CloudComplete1Purchase(String formattedTitle, String formattedDescription, String monthSku, String yearSku) {
        super(formattedTitle, formattedDescription, monthSku, yearSku);
        // Example: prefs key "k" with store id 5 gives "k_check_date_5". The store id is read only
        // once, so this object keeps the same keys even if the store changes later. The default of
        // 0 stands for "no check recorded yet".
        lastCheckDate = LongPreference
                .builder(getPrefsKey() + "_check_date_" + ConnectionManager.getUserStoreId())
                .setDefaultValue(0L)
                .build();
        lastCheckResult = BooleanPreference
                .builder(getPrefsKey() + "_check_result_" + ConnectionManager.getUserStoreId())
                .setDefaultValue(false)
                .build();
    }

    @Override
    public LongPreference getLastCheckDate() {
        return lastCheckDate;
    }

    @Override
    public BooleanPreference getLastCheckResult() {
        return lastCheckResult;
    }

    @Override
    public void setPurchased(boolean purchased) {
        super.setPurchased(purchased);
        // Non-owners and non-release builds only update local state, and nothing is written to the
        // repository.
        if (ConnectionManager.isOwner() && CloudStockApp.getCloudInstance().isRelease()) {
            subscriptionsRepository.saveSubscriptionItem(this);
        }
    }
}
