/*
 * Dagger factory that builds a TransactionListener around a TransactionRepository taken from its
 * provider. The repository is resolved again on every get(), and a new listener is built each
 * time.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.TransactionListener;
import com.renvotec.app.data.repos.firebase.TransactionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideTransactionListenerFactory implements Factory<TransactionListener> {
    public final CloudAppModule module;

    public final Provider<TransactionRepository> transactionRepositoryProvider;

    @Override
    public final TransactionListener get() {
        // Each listener gets whatever repository the provider returns at that moment. Listeners
        // share a repository only if that provider is scoped.
        TransactionRepository repository = transactionRepositoryProvider.get();
        return new TransactionListener(repository);
    }

    /**
     * The repository argument is declared as Dagger's internal Provider type, while the field is a
     * javax.inject.Provider.
     */
    public CloudAppModule_ProvideTransactionListenerFactory(CloudAppModule module, dagger.internal.Provider<TransactionRepository> transactionRepositoryProvider) {
        this.module = module;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
    }
}
