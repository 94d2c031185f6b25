/*
 * Dagger factory that binds Contragent to a CloudContragent implementation. Each get() call builds
 * a new object, and nothing is cached or shared between calls.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.Contragent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideContragentFactory implements Factory<Contragent> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideContragentFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public Contragent get() {
        // Callers receive the object typed only as Contragent, so the Cloud implementation stays
        // hidden behind that interface.
        return new CloudContragent();
    }
}
