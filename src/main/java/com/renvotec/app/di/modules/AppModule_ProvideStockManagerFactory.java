/*
 * Supplies StockManager by resolving a PriceManager from its provider on every get() and passing
 * it to the StockManager constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideStockManagerFactory implements Factory<StockManager> {
  public final AppModule module;

  public final Provider<PriceManager> priceManagerProvider;

  public AppModule_ProvideStockManagerFactory(AppModule module,
      dagger.internal.Provider<PriceManager> priceManagerProvider) {
    this.module = module;
    this.priceManagerProvider = priceManagerProvider;
  }

  @Override
  public StockManager get() {
    // PriceManager's own factory builds a new instance per call, so unless a scope caches it, each
    // StockManager gets its own PriceManager.
    PriceManager priceManager = priceManagerProvider.get();
    return new StockManager(priceManager);
  }
}
