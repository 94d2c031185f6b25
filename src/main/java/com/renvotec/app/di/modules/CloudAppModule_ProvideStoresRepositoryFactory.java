/*
 * Dagger factory that builds a StoresRepository on the Firestore instance it takes from its
 * provider. Every get() makes a new repository, and no instance is cached here.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.StoresRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideStoresRepositoryFactory implements Factory<StoresRepository> {
    public final CloudAppModule module;

    public final Provider<FirebaseFirestore> firestoreProvider;

    @Override
    public final StoresRepository get() {
        // Firestore is requested again on each call, so repositories share a database handle only
        // if the provider returns the same instance each time.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new StoresRepository(firestore);
    }

    public CloudAppModule_ProvideStoresRepositoryFactory(CloudAppModule module, Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }
}
