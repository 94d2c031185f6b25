/*
 * Dagger factory that builds a PrintFontOnlineRepository with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.repos.firebase.PrintFontOnlineRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DirectoriesModule_GetPrintFontOnlineRepositoryFactory implements Factory<PrintFontOnlineRepository> {
    public final DirectoriesModule module;

    @Override
    public final PrintFontOnlineRepository get() {
        // A new repository is built on every call and nothing is cached in this factory. Callers
        // get a shared instance only if the component scopes this binding.
        return new PrintFontOnlineRepository();
    }

    public DirectoriesModule_GetPrintFontOnlineRepositoryFactory(DirectoriesModule module) {
        this.module = module;
    }
}
