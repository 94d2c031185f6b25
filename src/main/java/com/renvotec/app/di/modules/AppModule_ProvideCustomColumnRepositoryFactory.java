/*
 * Creates a CustomColumnRepository with its plain constructor and then fills its fields through
 * the application component obtained from StockApp.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCustomColumnRepositoryFactory implements Factory<CustomColumnRepository> {
  public final AppModule module;

  public AppModule_ProvideCustomColumnRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CustomColumnRepository get() {
    CustomColumnRepository instance = new CustomColumnRepository();
    // Injection runs before the instance is returned, so callers never see unfilled fields.
    // StockApp's instance and its component must be available by the time get() runs.
    StockApp.getInstance().getAppComponent().injectCustomColumnRepository(instance);
    return instance;
  }
}
