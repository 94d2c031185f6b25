/*
 * Sets up Firebase Remote Config when constructed, loading XML defaults and starting a fetch. When
 * the fetch activates successfully it posts a sticky update event, and the banner decision
 * combines a remote flag with purchase state and a user preference.
 */
package com.renvotec.app.data.managers;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.events.ui.RemoteConfigUpdateEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class RemoteConfigManager {

    private FirebaseRemoteConfig remoteConfig;

    private ISubscriptionManager subscriptionManager;

    @Inject
    public RemoteConfigManager(ISubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;

        init();
    }

    /**
     * In non-release builds the minimum fetch interval is one second, so config changes show up on
     * each launch.
     */
    protected void init() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        if (!StockApp.getInstance().isRelease()) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1L)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
        }

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Posted as sticky so subscribers that register after the fetch still
                        // receive it.
                        EventBus.getDefault().postSticky(new RemoteConfigUpdateEvent());
                    }
                });
    }

    /**
     * True only when the remote flag is on, the complete1 purchase is not owned, and the banner
     * preference is on; until a fetch activates, the flag comes from the defaults or from
     * previously activated values.
     */
    public boolean showBanner() {
        return remoteConfig.getBoolean("show_black_friday_2023")
                && !subscriptionManager.complete1PurchasePurchased()
                && AppPrefs.showBanner().getValue();
    }
}
