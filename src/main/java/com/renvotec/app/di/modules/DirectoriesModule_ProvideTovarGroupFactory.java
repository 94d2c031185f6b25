/*
 * Binds TovarGroup to CloudTovarGroup, building a new object on every get(). TovarGroup is the
 * model the TovarGroupRepository factory consumes through its provider.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.TovarGroup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideTovarGroupFactory implements Factory<TovarGroup> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideTovarGroupFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public TovarGroup get() {
        // There is no reuse between calls, so each call yields a separate instance.
        return new CloudTovarGroup();
    }
}
