/*
 * Binds the TovarCustomColumn type to a new CloudTovarCustomColumn on each get(), so injection
 * sites that ask for TovarCustomColumn receive the cloud subclass, and no two sites share one
 * instance unless a scope caches it.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideTovarCustomColumnFactory implements Factory<TovarCustomColumn> {
  public final AppModule module;

  public AppModule_ProvideTovarCustomColumnFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TovarCustomColumn get() {
    return new CloudTovarCustomColumn();
  }
}
