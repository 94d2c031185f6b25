/*
 * Adds nothing to RemoteConfigManager and only passes the subscription manager to its constructor.
 */
package com.renvotec.app.data.managers;

public class CloudRemoteConfigManager extends RemoteConfigManager {

    public CloudRemoteConfigManager(ISubscriptionManager subscriptionManager) {
        super(subscriptionManager);
    }

}
