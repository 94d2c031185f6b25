/*
 * Dagger factory for ExportManager. get() calls the no-argument constructor, so each call returns
 * a new manager, and any sharing of one instance has to come from the scope of the component using
 * this factory.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ExportManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideExportManagerFactory implements Factory<ExportManager> {
  public final AppModule module;

  public AppModule_ProvideExportManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ExportManager get() {
    return new ExportManager();
  }
}
