/*
 * Dagger factory that builds a CloudDocAttachmentsHelper with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.CloudDocAttachmentsHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudDocumentModule_ProvideCloudDocAttachmentsHelperFactory implements Factory<CloudDocAttachmentsHelper> {
    public final CloudDocumentModule module;

    @Override
    public final CloudDocAttachmentsHelper get() {
        // A new helper is created on each call, and the factory keeps no reference to it. Any
        // sharing between users comes from how the component wraps this factory.
        return new CloudDocAttachmentsHelper();
    }

    public CloudDocumentModule_ProvideCloudDocAttachmentsHelperFactory(CloudDocumentModule module) {
        this.module = module;
    }
}
