/*
 * Dagger factory that builds a PrintAccessRepository on the Firestore instance it takes from its
 * provider. Each get() call builds a new repository, and the factory keeps no copy of it.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvidePrintAccessRepositoryFactory implements Factory<PrintAccessRepository> {
    public final CloudAppModule module;

    public final Provider<FirebaseFirestore> firestoreProvider;

    @Override
    public final PrintAccessRepository get() {
        // Firestore is requested from the provider on every call. Whether repositories share one
        // database handle therefore depends on how that provider is scoped.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new PrintAccessRepository(firestore);
    }

    public CloudAppModule_ProvidePrintAccessRepositoryFactory(CloudAppModule module, Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }
}
