/*
 * Lazily creates and caches a second FirebaseApp named noncached. It copies the default app's
 * project id, application id, API key and database URL, and installs Play Integrity App Check on
 * the new app.
 */
package com.renvotec.app.data.providers;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.system.OperationLogger;

public class FirestoreProvider {

    public static FirebaseFirestore firestore;

    public static FirebaseApp cachedApp;

    public static FirebaseApp getOrInitApp() {
        // Once an app is cached, the method returns early, so initializeApp with the noncached
        // name is not called again after it has returned an app.
        if (cachedApp != null) {
            return cachedApp;
        }
        OperationLogger.logElapsed("init firebase non cached app");
        // FirebaseApp.getInstance throws IllegalStateException when the default app has not been
        // initialized, so that must happen before this call.
        FirebaseApp defaultApp = FirebaseApp.getInstance();
        FirebaseOptions defaultOptions = defaultApp.getOptions();

        FirebaseOptions nonCachedOptions = new FirebaseOptions.Builder()
                .setProjectId(defaultOptions.getProjectId())
                .setApplicationId(defaultOptions.getApplicationId())
                .setApiKey(defaultOptions.getApiKey())
                .setDatabaseUrl(defaultOptions.getDatabaseUrl())
                .build();

        cachedApp = FirebaseApp.initializeApp(CloudStockApp.getCloudInstance(), nonCachedOptions, "noncached");

        if (cachedApp != null) {
            FirebaseAppCheck check = FirebaseAppCheck.getInstance(cachedApp);
            // The true argument turns on automatic App Check token refresh for this app.
            check.installAppCheckProviderFactory(
                    PlayIntegrityAppCheckProviderFactory.getInstance(), true);
        }

        return cachedApp;
    }
}
