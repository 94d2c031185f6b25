/*
 * Dagger factory that builds a TovarCustomColumnRepository for the AppModule binding, with no
 * dependencies of its own.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppModule_ProvideTovarCustomColumnRepositoryFactory implements Factory<TovarCustomColumnRepository> {
    public final AppModule module;

    public AppModule_ProvideTovarCustomColumnRepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public TovarCustomColumnRepository get() {
        // A new repository is constructed on every call and nothing is cached here, so two calls
        // to get() return two separate repositories.
        return new TovarCustomColumnRepository();
    }
}
