/*
 * Dagger factory for AppModule's ContrasPurchaseHandler binding; both get() and the static
 * provider end in a no-argument ContrasPurchaseHandler constructor call.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.billing.impl.handlers.ContrasPurchaseHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ContrasPurchaseHandler from AppModule. It caches nothing, so every get() builds a new one.
 */
public final class AppModule_ProvideContrasPurchaseHandlerFactory implements Factory<ContrasPurchaseHandler> {
  private final AppModule module;

  public AppModule_ProvideContrasPurchaseHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ContrasPurchaseHandler get() {
    return provideContrasPurchaseHandler(module);
  }

  /**
   * create and the public constructor do the same thing; each only stores the module.
   */
  public static AppModule_ProvideContrasPurchaseHandlerFactory create(AppModule module) {
    return new AppModule_ProvideContrasPurchaseHandlerFactory(module);
  }

  /**
   * The result comes straight from new, so the null check that wraps it cannot fail.
   */
  public static ContrasPurchaseHandler provideContrasPurchaseHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(new ContrasPurchaseHandler());
  }
}
