/*
 * Dagger factory that binds TovarImage to a new CloudTovarImage. It takes nothing from the graph
 * besides the module reference, and returns a separate object on each call.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.TovarImage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideTovarImageFactory implements Factory<TovarImage> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideTovarImageFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public TovarImage get() {
        // Callers receive the object only through the TovarImage interface, with no instance
        // shared between calls.
        return new CloudTovarImage();
    }
}
