package com.renvotec.app.utils;

import com.renvotec.app.data.auth.CloudAuthManager;

/**
 * Fills the e-mail placeholder of the cloud access messages.
 */
public class CloudStringUtils {

    /**
     * With the e-mail of the database owner, who can change the access.
     */
    public static String formatPrimary(String message) {
        return String.format(message, CloudAuthManager.getOwnerEmail());
    }

    /**
     * With the e-mail of the signed-in user.
     */
    public static String formatSecondary(String message) {
        return String.format(message, CloudAuthManager.getUserEmail());
    }
}
