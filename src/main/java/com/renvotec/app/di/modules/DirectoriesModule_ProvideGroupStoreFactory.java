/*
 * Dagger factory that returns a new CloudGroupStore as GroupStore on every get(). That object is
 * one of the two inputs the GroupStoreRepository factory needs.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudGroupStore;
import com.renvotec.app.data.models.GroupStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideGroupStoreFactory implements Factory<GroupStore> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideGroupStoreFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public GroupStore get() {
        // Nothing is cached here, so every call creates a separate object.
        return new CloudGroupStore();
    }
}
