/*
 * Dagger factory that builds a PermissionRepository over a FirebaseFirestore from an injected
 * provider. PermissionRepository is also the type that the ConnectionManager and PermissionManager
 * factories request.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.PermissionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvidePermissionRepositoryFactory implements Factory<PermissionRepository> {
    public final CloudAppModule module;

    public final Provider<FirebaseFirestore> firestoreProvider;

    public CloudAppModule_ProvidePermissionRepositoryFactory(CloudAppModule module,
                                                             Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }

    @Override
    public PermissionRepository get() {
        // The provider is resolved per call and a new repository is built each time, so two
        // managers built in turn get separate repository objects from this factory.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new PermissionRepository(firestore);
    }
}
