/*
 * Dagger factory that builds a TransactionManager from four collaborators: the Firestore-backed
 * transaction repository, a transaction listener, the local StockDbHelper and the backup
 * repository. The constructor only stores the four providers. Each get() resolves every one of
 * them afresh and passes them to a new manager, in the same order as the manager constructor's
 * parameters.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.TransactionListener;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.TransactionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideTransactionManagerFactory implements Factory<TransactionManager> {
    public final CloudAppModule module;

    public final Provider<TransactionRepository> transactionRepositoryProvider;

    public final Provider<TransactionListener> transactionListenerProvider;

    public final Provider<StockDbHelper> stockDbHelperProvider;

    public final Provider<BackupRepository> backupRepositoryProvider;

    @Override
    public final TransactionManager get() {
        // The providers are asked in this fixed order. If one throws, the later ones are not
        // resolved and no manager is built. The listener may also resolve its own transaction
        // repository, so the manager and the listener share one instance only if that provider is
        // scoped.
        TransactionRepository repository = transactionRepositoryProvider.get();
        TransactionListener listener = transactionListenerProvider.get();
        StockDbHelper helper = stockDbHelperProvider.get();
        BackupRepository backupRepository = backupRepositoryProvider.get();
        return new TransactionManager(repository, listener, helper, backupRepository);
    }

    /**
     * Only the backup-repository argument is declared as Dagger's internal Provider type. It is
     * stored in the javax.inject.Provider field like the other three.
     */
    public CloudAppModule_ProvideTransactionManagerFactory(CloudAppModule module, Provider<TransactionRepository> transactionRepositoryProvider, Provider<TransactionListener> transactionListenerProvider, Provider<StockDbHelper> stockDbHelperProvider, dagger.internal.Provider<BackupRepository> backupRepositoryProvider) {
        this.module = module;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
        this.transactionListenerProvider = transactionListenerProvider;
        this.stockDbHelperProvider = stockDbHelperProvider;
        this.backupRepositoryProvider = backupRepositoryProvider;
    }
}
