/*
 * Supplies DocAttachmentsHelper for injection by constructing a CloudDocAttachmentsHelper. The
 * implementation comes from the managers package, while the interface lives in
 * managers.attachments.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.CloudDocAttachmentsHelper;
import com.renvotec.app.data.managers.attachments.DocAttachmentsHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideDocAttachmentsHelperFactory implements Factory<DocAttachmentsHelper> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideDocAttachmentsHelperFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public DocAttachmentsHelper get() {
        // No caching happens here, so every injection point gets a distinct helper unless a caller
        // keeps one.
        return new CloudDocAttachmentsHelper();
    }
}
