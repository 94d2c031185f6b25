/*
 * Dagger factory that builds an UpdateManager and equips it with a Play Core AppUpdateManager
 * created for the application instance.
 */
package com.renvotec.app.di.modules;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.renvotec.app.StockApp;
import com.renvotec.app.system.UpdateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppModule_ProvideUpdateManagerFactory implements Factory<UpdateManager> {
    public final AppModule module;

    public AppModule_ProvideUpdateManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public UpdateManager get() {
        UpdateManager manager = new UpdateManager();
        // The AppUpdateManager is set as a field after construction rather than passed to a
        // constructor, so the manager holds none until this line runs. StockApp.getInstance() must
        // already return the app here.
        manager.appUpdateManager = AppUpdateManagerFactory.create(StockApp.getInstance());
        return manager;
    }
}
