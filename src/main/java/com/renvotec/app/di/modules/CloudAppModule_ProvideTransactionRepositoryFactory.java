/*
 * Dagger factory that builds a TransactionRepository on the Firestore instance from its provider.
 * Each get() builds a new repository.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.TransactionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideTransactionRepositoryFactory implements Factory<TransactionRepository> {
    public final CloudAppModule module;

    public final Provider<FirebaseFirestore> firestoreProvider;

    @Override
    public final TransactionRepository get() {
        // Firestore is resolved on every call, so sharing of the database handle follows the
        // provider's scope.
        FirebaseFirestore firestore = firestoreProvider.get();
        return new TransactionRepository(firestore);
    }

    /**
     * The Firestore argument is declared as Dagger's internal Provider type but is stored in a
     * javax.inject.Provider field.
     */
    public CloudAppModule_ProvideTransactionRepositoryFactory(CloudAppModule module, dagger.internal.Provider<FirebaseFirestore> firestoreProvider) {
        this.module = module;
        this.firestoreProvider = firestoreProvider;
    }
}
