/*
 * Produces a TovarCacheRepository from a TovarCache obtained through the injected provider. The
 * provider is resolved inside get(), so constructing the factory creates no cache object.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.data.repos.TovarCacheRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideTovarCacheRepositoryFactory implements Factory<TovarCacheRepository> {
    public final DirectoriesModule module;

    public final Provider<TovarCache> tovarCacheProvider;

    /**
     * Both the parameter and the field are javax.inject.Provider here, so any provider of that
     * type may be passed.
     */
    public DirectoriesModule_ProvideTovarCacheRepositoryFactory(DirectoriesModule module,
            Provider<TovarCache> tovarCacheProvider) {
        this.module = module;
        this.tovarCacheProvider = tovarCacheProvider;
    }

    @Override
    public TovarCacheRepository get() {
        // One provider call per repository, with no reuse of an earlier TovarCache.
        return new TovarCacheRepository(tovarCacheProvider.get());
    }
}
