/*
 * Dagger factory returning a newly constructed CloudTovar, typed as Tovar, each time get() is
 * called. It needs no other bindings to build its result.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.Tovar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideTovarFactory implements Factory<Tovar> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideTovarFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public Tovar get() {
        // Nothing is cached in this factory, so distinct injections receive distinct objects.
        return new CloudTovar();
    }
}
