/*
 * Dagger factory for PriceManager with no dependencies. get() calls the no-argument constructor,
 * so each call returns a new manager; a PriceManager is also what StockManager's factory requests
 * through its provider.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.PriceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePriceManagerFactory implements Factory<PriceManager> {
  public final AppModule module;

  public AppModule_ProvidePriceManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PriceManager get() {
    return new PriceManager();
  }
}
