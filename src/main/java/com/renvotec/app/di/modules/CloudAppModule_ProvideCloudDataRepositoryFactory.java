/*
 * Dagger factory that builds a CloudDataRepository over a FirebaseFirestore taken from an injected
 * provider.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.CloudDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideCloudDataRepositoryFactory implements Factory<CloudDataRepository> {
    public final CloudAppModule module;

    /**
     * Holding a provider rather than the instance defers resolving Firestore until get() runs,
     * instead of when the factory is constructed.
     */
    public final Provider<FirebaseFirestore> firestoreProvider;

    public CloudAppModule_ProvideCloudDataRepositoryFactory(CloudAppModule module,
                                                            Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }

    @Override
    public CloudDataRepository get() {
        // Each get() asks the provider again and wraps the result in a new repository; nothing is
        // cached in this factory.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new CloudDataRepository(firestore);
    }
}
