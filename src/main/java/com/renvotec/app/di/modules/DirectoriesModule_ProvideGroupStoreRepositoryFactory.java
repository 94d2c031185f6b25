/*
 * Builds a GroupStoreRepository from two dependencies: a GroupStore model and a StoreRepository.
 * Both are pulled from injected providers only when get() runs, so neither is created while the
 * factory is being constructed.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.repos.GroupStoreRepository;
import com.renvotec.app.data.repos.StoreRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideGroupStoreRepositoryFactory implements Factory<GroupStoreRepository> {
    public final DirectoriesModule module;

    public final Provider<GroupStore> groupStoreProvider;

    /**
     * Unlike the GroupStore provider, this one is declared and passed as javax.inject.Provider
     * throughout.
     */
    public final Provider<StoreRepository> storeRepositoryProvider;

    public DirectoriesModule_ProvideGroupStoreRepositoryFactory(DirectoriesModule module,
            dagger.internal.Provider<GroupStore> groupStoreProvider,
            Provider<StoreRepository> storeRepositoryProvider) {
        this.module = module;
        this.groupStoreProvider = groupStoreProvider;
        this.storeRepositoryProvider = storeRepositoryProvider;
    }

    @Override
    public GroupStoreRepository get() {
        // Java evaluates arguments left to right, so the GroupStore is obtained before the
        // StoreRepository. If either provider throws, no repository is built.
        return new GroupStoreRepository(groupStoreProvider.get(), storeRepositoryProvider.get());
    }
}
