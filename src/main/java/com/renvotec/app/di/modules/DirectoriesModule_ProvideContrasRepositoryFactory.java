/*
 * Builds a ContrasRepository around a Contragent drawn from the injected provider. The
 * repository's model dependency therefore comes from however the component wired that provider,
 * not from the module.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.repos.ContrasRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideContrasRepositoryFactory implements Factory<ContrasRepository> {
    public final DirectoriesModule module;

    public final Provider<Contragent> contragentProvider;

    public DirectoriesModule_ProvideContrasRepositoryFactory(DirectoriesModule module,
            Provider<Contragent> contragentProvider) {
        this.module = module;
        this.contragentProvider = contragentProvider;
    }

    @Override
    public ContrasRepository get() {
        // The provider is queried again on every call and nothing is stored here. Each repository
        // built this way gets the result of its own provider call.
        return new ContrasRepository(contragentProvider.get());
    }
}
