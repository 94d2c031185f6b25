/*
 * Builds a CloudStoreRepository around a Store from the injected provider and exposes it as
 * StoreRepository. StoreRepository is also the type the GroupStoreRepository factory requests.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.repos.CloudStoreRepository;
import com.renvotec.app.data.repos.StoreRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideStoreRepositoryFactory implements Factory<StoreRepository> {
    public final DirectoriesModule module;

    public final Provider<Store> storeProvider;

    /**
     * The provider parameter is dagger.internal.Provider, held in a javax.inject.Provider field
     * through the subtype relation.
     */
    public DirectoriesModule_ProvideStoreRepositoryFactory(DirectoriesModule module,
            dagger.internal.Provider<Store> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public StoreRepository get() {
        // The Store is fetched lazily, once per call, and nothing is held between calls.
        return new CloudStoreRepository(storeProvider.get());
    }
}
