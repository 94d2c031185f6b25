/*
 * Dagger factory that builds a CloudExpenseAttachmentsHelper with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.CloudExpenseAttachmentsHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudDocumentModule_ProvideCloudExpenseAttachmentsHelperFactory implements Factory<CloudExpenseAttachmentsHelper> {
    public final CloudDocumentModule module;

    @Override
    public final CloudExpenseAttachmentsHelper get() {
        // Every call creates a separate helper and nothing is cached here. Callers that need one
        // shared instance depend on the component scoping this binding.
        return new CloudExpenseAttachmentsHelper();
    }

    public CloudDocumentModule_ProvideCloudExpenseAttachmentsHelperFactory(CloudDocumentModule module) {
        this.module = module;
    }
}
