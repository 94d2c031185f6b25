/*
 * Dagger factory that builds a PermissionsAccessRepository over a FirebaseFirestore supplied
 * through an injected provider. PermissionsAccessRepository is one of the four inputs the
 * PermissionManager factory requests.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvidePermissionsAccessRepositoryFactory implements Factory<PermissionsAccessRepository> {
    public final CloudAppModule module;

    /**
     * Holds the Firestore source; construction only stores it, so Firestore is needed only once
     * get() runs.
     */
    public final Provider<FirebaseFirestore> firestoreProvider;

    public CloudAppModule_ProvidePermissionsAccessRepositoryFactory(CloudAppModule module,
                                                                    Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }

    @Override
    public PermissionsAccessRepository get() {
        // Each call fetches Firestore from the provider and wraps it in a new repository; this
        // factory keeps no instance between calls.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new PermissionsAccessRepository(firestore);
    }
}
