/*
 * Dagger factory that builds an ImageManager with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ImageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudImageModule_ProvideImageManagerFactory implements Factory<ImageManager> {
    public final CloudImageModule module;

    @Override
    public final ImageManager get() {
        // A new manager is created on every call and nothing is cached here. Reuse depends on how
        // the component wraps this factory.
        return new ImageManager();
    }

    public CloudImageModule_ProvideImageManagerFactory(CloudImageModule module) {
        this.module = module;
    }
}
