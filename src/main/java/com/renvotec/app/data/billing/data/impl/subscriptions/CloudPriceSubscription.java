/*
 * Extends PriceSubscription with per-store check preferences and with remote saving of purchase
 * changes. The constructor derives both preference keys from getPrefsKey and the current store id,
 * with defaults of 0 for the date and false for the result. The getters hand these preferences to
 * the inherited check logic. setPurchased first runs the base update and then, only when the user
 * is an owner and the build is a release build, writes this subscription through the subscriptions
 * repository.
 */
package com.renvotec.app.data.billing.data.impl.subscriptions;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.billing.impl.subscriptions.PriceSubscription;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.repos.firebase.SubscriptionsRepository;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.LongPreference;

public class CloudPriceSubscription extends PriceSubscription {
    /**
     * Resolved when each instance is created, from the cloud app component.
     */
    private SubscriptionsRepository subscriptionsRepository = CloudStockApp.getCloudInstance().getCloudAppComponent().getSubscriptionsRepository();

    private LongPreference lastCheckDate;
    private BooleanPreference lastCheckResult;

    public CloudPriceSubscription(String formattedTitle, String formattedDescription, String monthSku, String yearSku) {
        super(formattedTitle, formattedDescription, monthSku, yearSku);
        // Example: key "p" with store id 7 gives "p_check_date_7" and "p_check_result_7". Because
        // the store id is part of the key, each store keeps its own check history.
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
        // Both conditions must hold. Otherwise the new purchased state stays on this device only.
        if (ConnectionManager.isOwner() && CloudStockApp.getCloudInstance().isRelease()) {
            subscriptionsRepository.saveSubscriptionItem(this);
        }
    }
}
