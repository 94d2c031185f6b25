/*
 * Creates a MeasureRepository wrapping a Measure fetched from the injected provider. Nothing is
 * resolved until get() is called, and nothing is retained afterward.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.repos.MeasureRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideMeasureRepositoryFactory implements Factory<MeasureRepository> {
    public final DirectoriesModule module;

    public final Provider<Measure> measureProvider;

    /**
     * The provider arrives as dagger.internal.Provider and is kept as javax.inject.Provider, which
     * is valid only because the former extends the latter.
     */
    public DirectoriesModule_ProvideMeasureRepositoryFactory(DirectoriesModule module,
            dagger.internal.Provider<Measure> measureProvider) {
        this.module = module;
        this.measureProvider = measureProvider;
    }

    @Override
    public MeasureRepository get() {
        // The provider is called once per repository built.
        return new MeasureRepository(measureProvider.get());
    }
}
