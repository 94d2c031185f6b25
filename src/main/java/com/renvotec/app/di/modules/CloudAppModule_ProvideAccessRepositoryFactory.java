/*
 * Dagger factory that builds an AccessRepository around the FirebaseFirestore handed over by an
 * injected provider.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.AccessRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideAccessRepositoryFactory implements Factory<AccessRepository> {
    public final CloudAppModule module;

    /**
     * Supplies the Firestore instance; holding a provider instead of the instance lets the
     * component decide when it is resolved.
     */
    public final Provider<FirebaseFirestore> firestoreProvider;

    public CloudAppModule_ProvideAccessRepositoryFactory(CloudAppModule module,
                                                         Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }

    @Override
    public AccessRepository get() {
        // Resolved anew on every get(), and each call returns a new repository, so repositories
        // share one Firestore object only if the provider returns the same one.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new AccessRepository(firestore);
    }
}
