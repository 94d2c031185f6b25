/*
 * Creates a TovarGroupRepository wrapping a TovarGroup fetched from the injected provider. The
 * fetch happens only when get() runs, so the factory holds no model of its own.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.TovarGroupRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideTovarGroupRepositoryFactory implements Factory<TovarGroupRepository> {
    public final DirectoriesModule module;

    public final Provider<TovarGroup> tovarGroupProvider;

    /**
     * The provider is declared as javax.inject.Provider both in the parameter and in the field.
     */
    public DirectoriesModule_ProvideTovarGroupRepositoryFactory(DirectoriesModule module,
            Provider<TovarGroup> tovarGroupProvider) {
        this.module = module;
        this.tovarGroupProvider = tovarGroupProvider;
    }

    @Override
    public TovarGroupRepository get() {
        // The provider is called once per repository, and its result is not stored here.
        return new TovarGroupRepository(tovarGroupProvider.get());
    }
}
