/*
 * Dagger factory that builds a GroupImageManager with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.impl.GroupImageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudImageModule_ProvideGroupImageManagerFactory implements Factory<GroupImageManager> {
    public final CloudImageModule module;

    @Override
    public final GroupImageManager get() {
        // Every call returns a new manager. This factory never reuses an earlier instance, so any
        // sharing depends on how the component scopes this binding.
        return new GroupImageManager();
    }

    public CloudImageModule_ProvideGroupImageManagerFactory(CloudImageModule module) {
        this.module = module;
    }
}
