/*
 * Dagger factory that builds a PermissionManager from four repositories, each obtained from its
 * own injected provider: permission, access, permissions-access and profile. For the first three
 * types, factories in this package build each one over FirebaseFirestore, creating a new
 * repository per call. No repository is resolved until get() runs, so the factory can be created
 * before any of them are usable.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.repos.firebase.AccessRepository;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository;
import com.renvotec.app.data.repos.firebase.ProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvidePermissionManagerFactory implements Factory<PermissionManager> {
    public final CloudAppModule module;

    /**
     * There is one provider per PermissionManager constructor argument; storing providers rather
     * than repositories keeps resolution lazy until get().
     */
    public final Provider<PermissionRepository> permissionRepositoryProvider;

    public final Provider<AccessRepository> accessRepositoryProvider;

    public final Provider<PermissionsAccessRepository> permissionsAccessRepositoryProvider;

    public final Provider<ProfileRepository> profileRepositoryProvider;

    public CloudAppModule_ProvidePermissionManagerFactory(CloudAppModule module,
                                                          Provider<PermissionRepository> permissionRepositoryProvider,
                                                          Provider<AccessRepository> accessRepositoryProvider,
                                                          Provider<PermissionsAccessRepository> permissionsAccessRepositoryProvider,
                                                          dagger.internal.Provider<ProfileRepository> profileRepositoryProvider) {
        this.module = module;
        this.permissionRepositoryProvider = permissionRepositoryProvider;
        this.accessRepositoryProvider = accessRepositoryProvider;
        this.permissionsAccessRepositoryProvider = permissionsAccessRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    @Override
    public PermissionManager get() {
        // The four repositories are resolved in the order of the constructor's parameters. The
        // factories in this package for the first three return a new repository on every call, so
        // each PermissionManager gets its own repositories from them.
        PermissionRepository permissionRepository = permissionRepositoryProvider.get();
        AccessRepository accessRepository = accessRepositoryProvider.get();
        PermissionsAccessRepository permissionsAccessRepository = permissionsAccessRepositoryProvider.get();
        ProfileRepository profileRepository = profileRepositoryProvider.get();
        // Argument order must match PermissionManager's constructor: permission, access,
        // permissions-access, then profile.
        return new PermissionManager(permissionRepository, accessRepository, permissionsAccessRepository, profileRepository);
    }
}
