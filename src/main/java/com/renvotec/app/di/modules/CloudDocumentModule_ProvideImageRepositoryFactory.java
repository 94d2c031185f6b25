/*
 * Dagger factory that builds an ImageRepository with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.repos.firebase.ImageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudDocumentModule_ProvideImageRepositoryFactory implements Factory<ImageRepository> {
    public final CloudDocumentModule module;

    @Override
    public final ImageRepository get() {
        // A new repository is built on every call and nothing is cached in this factory, so
        // sharing depends on the component's scoping.
        return new ImageRepository();
    }

    public CloudDocumentModule_ProvideImageRepositoryFactory(CloudDocumentModule module) {
        this.module = module;
    }
}
