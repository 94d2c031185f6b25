/*
 * Dagger factory binding DocumentPayment to CloudDocumentPayment. It takes no dependencies beyond
 * the module reference, and each get() returns a freshly constructed object.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudDocumentPayment;
import com.renvotec.app.data.models.DocumentPayment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideDocumentPaymentFactory implements Factory<DocumentPayment> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideDocumentPaymentFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public DocumentPayment get() {
        // A new instance per call. Changes made to one injected payment never show up in another.
        return new CloudDocumentPayment();
    }
}
