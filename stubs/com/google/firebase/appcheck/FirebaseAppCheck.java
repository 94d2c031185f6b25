// Stands in for firebase-appcheck: keeps the installed provider factory; no request here needs a token.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAppCheck {
    private static final Map<String, FirebaseAppCheck> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    private AppCheckProviderFactory factory;
    private boolean tokenAutoRefreshEnabled;

    private FirebaseAppCheck(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAppCheck getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAppCheck getInstance(FirebaseApp app) {
        FirebaseAppCheck appCheck = INSTANCES.get(app.getName());
        if (appCheck == null || appCheck.app != app) {
            appCheck = new FirebaseAppCheck(app);
            INSTANCES.put(app.getName(), appCheck);
        }
        return appCheck;
    }

    /**
     * Only stores the factory and flag, while the library also creates the provider and fetches
     * tokens from it.
     */
    public void installAppCheckProviderFactory(AppCheckProviderFactory factory, boolean isTokenAutoRefreshEnabled) {
        this.factory = factory;
        this.tokenAutoRefreshEnabled = isTokenAutoRefreshEnabled;
    }
}
