/*
 * Supplies CustomColumn as a new CloudCustomColumn on every get(), so a request for CustomColumn
 * resolves to that class.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideCustomColumnFactory implements Factory<CustomColumn> {
  public final AppModule module;

  public AppModule_ProvideCustomColumnFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CustomColumn get() {
    return new CloudCustomColumn();
  }
}
