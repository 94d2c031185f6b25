/*
 * Dagger factory that builds a TovarImageManager with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.impl.TovarImageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudImageModule_ProvideTovarImageManagerFactory implements Factory<TovarImageManager> {
    public final CloudImageModule module;

    @Override
    public final TovarImageManager get() {
        // Each call creates a new manager and nothing is held by the factory. Reuse across callers
        // relies on how the component scopes this binding.
        return new TovarImageManager();
    }

    public CloudImageModule_ProvideTovarImageManagerFactory(CloudImageModule module) {
        this.module = module;
    }
}
