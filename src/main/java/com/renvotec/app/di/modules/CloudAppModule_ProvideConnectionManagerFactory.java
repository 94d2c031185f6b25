/*
 * Dagger factory that assembles a ConnectionManager and hands it the PermissionRepository resolved
 * from an injected provider. The repository is set as a field, not passed to a constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.repos.firebase.PermissionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideConnectionManagerFactory implements Factory<ConnectionManager> {
    public final CloudAppModule module;

    /**
     * Source of the PermissionRepository that each new ConnectionManager is given.
     */
    public final Provider<PermissionRepository> permissionRepositoryProvider;

    public CloudAppModule_ProvideConnectionManagerFactory(CloudAppModule module,
                                                          Provider<PermissionRepository> permissionRepositoryProvider) {
        this.module = module;
        this.permissionRepositoryProvider = permissionRepositoryProvider;
    }

    @Override
    public ConnectionManager get() {
        // Resolved before the manager is built, so the manager is returned with its repository
        // field already assigned; this factory never hands out one with the field unset.
        PermissionRepository permissionRepository = permissionRepositoryProvider.get();
        ConnectionManager manager = new ConnectionManager();
        manager.permissionRepository = permissionRepository;
        return manager;
    }
}
