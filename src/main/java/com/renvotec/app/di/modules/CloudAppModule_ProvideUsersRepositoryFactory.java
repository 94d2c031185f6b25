/*
 * Dagger factory that builds a UsersRepository on the Firestore instance it takes from its
 * provider. Each get() makes a new repository, and nothing is cached here.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.UsersRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideUsersRepositoryFactory implements Factory<UsersRepository> {
    public final CloudAppModule module;

    public final Provider<FirebaseFirestore> firestoreProvider;

    @Override
    public final UsersRepository get() {
        // Firestore is fetched on every call, so whether repositories share a handle depends on
        // the provider's scope.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new UsersRepository(firestore);
    }

    public CloudAppModule_ProvideUsersRepositoryFactory(CloudAppModule module, Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }
}
