package com.renvotec.app.data.managers;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.renvotec.app.StockApp;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

public class RefererManager {

    public InstallReferrerClient client;
    /**
     * Creates a new client on each call and replaces the field. The listener reads the field, so a
     * later connect() changes which client it calls endConnection() on.
     */
    public final void connect() {
        StockApp instance = StockApp.getInstance();
        client = InstallReferrerClient.newBuilder(instance).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Response codes other than the three cases below are ignored.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            String referrer = client.getInstallReferrer().getInstallReferrer();
                            // Stores the raw referrer string; reads made before any write return
                            // the null default.
                            StringPreference.Builder linkBuilder = StringPreference.newBuilder("preferences_referer_link");
                            linkBuilder.setDefaultValue(null);
                            linkBuilder.build().setValue(referrer);

                            new Handler(Looper.getMainLooper()).post(new BackgroundTask(referrer, 2));

                            // The flag defaults to true and is set false only after a read or an
                            // unsupported API. SERVICE_UNAVAILABLE and disconnects leave it
                            // unchanged.
                            BooleanPreference.Builder logBuilder = BooleanPreference.newBuilder("preferences_log_referer_client");
                            logBuilder.setDefaultValue(true);
                            logBuilder.build().setValue(false);

                            if (client != null) {
                                client.endConnection(); // The referral data has been read, you can close the connection.
                            }
                        } catch (RemoteException e) {
                            // A RemoteException is logged and the connection closed; the other
                            // steps after the throwing call are skipped.
                            e.printStackTrace();
                            if (client != null) {
                                client.endConnection(); // Close the connection.
                            }
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.

                        BooleanPreference.Builder builder = BooleanPreference.newBuilder("preferences_log_referer_client");
                        builder.setDefaultValue(true);
                        builder.build().setValue(false);

                        if (client != null) {
                            client.endConnection(); // Close the connection.
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        if (client != null) {
                            client.endConnection(); // Close the connection.
                        }
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                if (client != null) {
                    client.endConnection(); // Close the connection.
                }
            }
        });
    }

}
