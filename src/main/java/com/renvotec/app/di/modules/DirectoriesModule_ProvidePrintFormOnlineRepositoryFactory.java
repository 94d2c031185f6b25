/*
 * Supplies PrintFormOnlineRepository by calling its no-argument constructor directly. No model or
 * other dependency is drawn from the graph.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.repos.firebase.PrintFormOnlineRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvidePrintFormOnlineRepositoryFactory implements Factory<PrintFormOnlineRepository> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvidePrintFormOnlineRepositoryFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public PrintFormOnlineRepository get() {
        // The concrete class is returned as itself rather than behind an interface. Each call
        // still yields a new, independent repository instance.
        return new PrintFormOnlineRepository();
    }
}
