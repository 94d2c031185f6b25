/*
 * Dagger factory that creates a TovarLoader and then fills its injected members through the
 * application's component before returning it.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.imports.stock.TovarLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppModule_ProvideTovarLoaderFactory implements Factory<TovarLoader> {
    public final AppModule module;

    public AppModule_ProvideTovarLoaderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public TovarLoader get() {
        TovarLoader loader = new TovarLoader();
        // Members are injected right after construction and before the loader is returned. This
        // relies on StockApp's instance and its component already existing, so get() must not run
        // before the app has set them up.
        StockApp.getInstance().getAppComponent().injectTovarLoader(loader);
        return loader;
    }
}
