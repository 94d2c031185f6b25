/*
 * Dagger factory that returns a newly constructed PrintValue on every call. The concrete class
 * itself is the bound type, with no Cloud subclass involved.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.PrintValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvidePrintValueFactory implements Factory<PrintValue> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvidePrintValueFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public PrintValue get() {
        // Separate calls give separate objects, so state set on one never leaks into another.
        return new PrintValue();
    }
}
