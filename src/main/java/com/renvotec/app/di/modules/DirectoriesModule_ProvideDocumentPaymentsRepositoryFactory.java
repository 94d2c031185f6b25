/*
 * Dagger Factory for DocumentPaymentsRepository with no fields and no constructor. It is created
 * through the implicit no-argument constructor and holds no module or providers.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.repos.DocumentPaymentsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideDocumentPaymentsRepositoryFactory implements Factory<DocumentPaymentsRepository> {
    // Unused binding: always fails.
    @Override
    public DocumentPaymentsRepository get() {
        // Throwing null reaches the caller as a NullPointerException, so get() never returns a
        // repository.
        throw null;
    }
}
