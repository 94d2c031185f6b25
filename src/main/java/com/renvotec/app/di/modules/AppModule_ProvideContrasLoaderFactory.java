/*
 * Provides ContrasLoader through its no-argument constructor, giving a new instance on every get()
 * without any members injection.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.imports.contras.ContrasLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideContrasLoaderFactory implements Factory<ContrasLoader> {
  public final AppModule module;

  public AppModule_ProvideContrasLoaderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ContrasLoader get() {
    return new ContrasLoader();
  }
}
