package com.renvotec.app.data.managers;

import com.renvotec.app.CloudStockApp;

public class AdminConnectionManager {

    /**
     * Forces CloudStockApp.getCloudInstance() to run; the returned instance is discarded.
     */
    public static void ensureAppInitialized () {
        @SuppressWarnings("unused")
        CloudStockApp instance = CloudStockApp.getCloudInstance();
    }
}
