package com.renvotec.app.data.providers;

import com.renvotec.app.data.managers.BillingManager;
import com.renvotec.app.data.managers.IBillingManager;

/**
 * Shared managers that live outside the dependency graph.
 */
public class ManagerProvider {
    private static IBillingManager billingManager;

    /** One billing client for the whole app, created on first use. */
    public static synchronized IBillingManager getBillingManager() {
        if (billingManager == null) {
            billingManager = new BillingManager();
        }
        return billingManager;
    }
}
