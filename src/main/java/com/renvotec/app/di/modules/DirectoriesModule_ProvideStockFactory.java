/*
 * Dagger factory for DirectoriesModule's Stock binding, returning a Stock built by its no-argument
 * constructor through the static provider.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.Stock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Stock from DirectoriesModule. It caches nothing, so every get() builds a new one.
 */
public final class DirectoriesModule_ProvideStockFactory implements Factory<Stock> {
  private final DirectoriesModule module;

  public DirectoriesModule_ProvideStockFactory(DirectoriesModule module) {
    this.module = module;
  }

  @Override
  public Stock get() {
    return provideStock(module);
  }

  public static DirectoriesModule_ProvideStockFactory create(DirectoriesModule module) {
    return new DirectoriesModule_ProvideStockFactory(module);
  }

  /**
   * Can be called directly without creating the factory; the new Stock is never null, so the check
   * passes.
   */
  public static Stock provideStock(DirectoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(new Stock());
  }
}
