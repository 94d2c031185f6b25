/*
 * Supplies ImportManager by resolving a TovarLoader from its javax.inject provider on each get()
 * and passing it to the manager's constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ImportManager;
import com.renvotec.app.data.models.imports.stock.TovarLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideImportManagerFactory implements Factory<ImportManager> {
  public final AppModule module;

  public final Provider<TovarLoader> tovarLoaderProvider;

  public AppModule_ProvideImportManagerFactory(AppModule module,
      Provider<TovarLoader> tovarLoaderProvider) {
    this.module = module;
    this.tovarLoaderProvider = tovarLoaderProvider;
  }

  @Override
  public ImportManager get() {
    // Each ImportManager gets whatever TovarLoader the provider returns at that moment, so if the
    // loader binding is unscoped, each import manager gets a different loader.
    TovarLoader tovarLoader = tovarLoaderProvider.get();
    return new ImportManager(tovarLoader);
  }
}
