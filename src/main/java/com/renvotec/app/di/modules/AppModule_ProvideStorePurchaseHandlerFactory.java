/*
 * Dagger factory for AppModule's StorePurchaseHandler binding; get() simply forwards to the static
 * provider, which constructs the handler without arguments.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.billing.impl.handlers.StorePurchaseHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies StorePurchaseHandler from AppModule. It caches nothing, so every get() builds a new one.
 */
public final class AppModule_ProvideStorePurchaseHandlerFactory implements Factory<StorePurchaseHandler> {
  private final AppModule module;

  public AppModule_ProvideStorePurchaseHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StorePurchaseHandler get() {
    return provideStorePurchaseHandler(module);
  }

  public static AppModule_ProvideStorePurchaseHandlerFactory create(AppModule module) {
    return new AppModule_ProvideStorePurchaseHandlerFactory(module);
  }

  /**
   * Because the value is created with new on this line, checkNotNullFromProvides never finds null
   * here.
   */
  public static StorePurchaseHandler provideStorePurchaseHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(new StorePurchaseHandler());
  }
}
