/*
 * Dagger factory that builds a SubscriptionsRepository on the Firestore instance it takes from its
 * provider. Every get() call makes a new repository, and the factory caches nothing.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.SubscriptionsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideSubscriptionsRepositoryFactory implements Factory<SubscriptionsRepository> {
    public final CloudAppModule module;

    public final Provider<FirebaseFirestore> firestoreProvider;

    @Override
    public final SubscriptionsRepository get() {
        // Firestore is fetched on each call. Its lifetime, and whether it is shared, is decided by
        // the provider passed into the constructor.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new SubscriptionsRepository(firestore);
    }

    public CloudAppModule_ProvideSubscriptionsRepositoryFactory(CloudAppModule module, Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }
}
