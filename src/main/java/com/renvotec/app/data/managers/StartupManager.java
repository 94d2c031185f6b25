package com.renvotec.app.data.managers;

import com.renvotec.app.CloudStockApp;

/**
 * Start-up work of a session, run when the main menu opens.
 */
public class StartupManager {

    /**
     * Loads permissions, print forms and shared settings for a signed-in user; this happens once
     * per process, so a user who signed in after the app started gets them here.
     */
    public void start() {
        CloudStockApp.getCloudInstance().requestPermissionsOnStart();
    }
}
