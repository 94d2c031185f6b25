/*
 * Binds Measure to CloudMeasure, constructing a new object each time get() is invoked. Measure is
 * the model the MeasureRepository factory consumes.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudMeasure;
import com.renvotec.app.data.models.Measure;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideMeasureFactory implements Factory<Measure> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideMeasureFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public Measure get() {
        // There is no instance reuse: separate calls return separate objects.
        return new CloudMeasure();
    }
}
