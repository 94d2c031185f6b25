/*
 * Dagger factory that builds a CloudDocumentRepository and connects it to the StockDbHelper taken
 * from its provider. The helper is resolved again on every get(), and a new repository is built
 * each time.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.repos.CloudDocumentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudDocumentModule_ProvideDocumentRepositoryFactory implements Factory<CloudDocumentRepository> {
    public final CloudDocumentModule module;

    public final Provider<StockDbHelper> stockDbHelperProvider;

    @Override
    public final CloudDocumentRepository get() {
        StockDbHelper helper = stockDbHelperProvider.get();
        // The repository is built with no arguments and only receives its database helper through
        // the dbHelper field on the next line. Between these two steps its dbHelper field is not
        // yet set. It is returned only after the assignment, so callers always get a repository
        // with the helper in place.
        CloudDocumentRepository repository = new CloudDocumentRepository();
        repository.dbHelper = helper;
        return repository;
    }

    public CloudDocumentModule_ProvideDocumentRepositoryFactory(CloudDocumentModule module, Provider<StockDbHelper> stockDbHelperProvider) {
        this.module = module;
        this.stockDbHelperProvider = stockDbHelperProvider;
    }
}
