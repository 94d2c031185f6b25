/*
 * Dagger factory for AppModule's PricePurchaseHandler binding, building each handler through the
 * static provider with no dependencies to resolve.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.billing.impl.handlers.PricePurchaseHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PricePurchaseHandler from AppModule. It caches nothing, so every get() builds a new one.
 */
public final class AppModule_ProvidePricePurchaseHandlerFactory implements Factory<PricePurchaseHandler> {
  private final AppModule module;

  public AppModule_ProvidePricePurchaseHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PricePurchaseHandler get() {
    return providePricePurchaseHandler(module);
  }

  public static AppModule_ProvidePricePurchaseHandlerFactory create(AppModule module) {
    return new AppModule_ProvidePricePurchaseHandlerFactory(module);
  }

  /**
   * Callable without a factory instance; the null check cannot trip, because the value is a newly
   * constructed handler.
   */
  public static PricePurchaseHandler providePricePurchaseHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(new PricePurchaseHandler());
  }
}
