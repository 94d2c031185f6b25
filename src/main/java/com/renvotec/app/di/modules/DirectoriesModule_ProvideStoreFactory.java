/*
 * Binds Store to CloudStore, creating a new object each time get() runs. Store is the model type
 * that the StoreRepository factory depends on.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.Store;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideStoreFactory implements Factory<Store> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideStoreFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public Store get() {
        // No instance is memoized, so every caller gets its own object.
        return new CloudStore();
    }
}
