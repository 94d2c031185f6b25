package com.renvotec.app.data.cloud;

import com.renvotec.app.data.auth.AuthManager;

/**
 * Base of the cloud storage managers; holds the sign-in they work with.
 */
public abstract class CloudManager {
    protected final AuthManager authManager;

    public CloudManager(AuthManager authManager) {
        this.authManager = authManager;
    }
}
