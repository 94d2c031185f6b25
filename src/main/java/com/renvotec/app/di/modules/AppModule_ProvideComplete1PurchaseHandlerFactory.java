/*
 * Dagger factory behind AppModule's Complete1PurchaseHandler binding; get() delegates to the
 * static provider, which builds the handler with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.billing.impl.handlers.Complete1PurchaseHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Complete1PurchaseHandler from AppModule. It caches nothing, so every get() builds a new one.
 */
public final class AppModule_ProvideComplete1PurchaseHandlerFactory implements Factory<Complete1PurchaseHandler> {
  private final AppModule module;

  public AppModule_ProvideComplete1PurchaseHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Complete1PurchaseHandler get() {
    return provideComplete1PurchaseHandler(module);
  }

  public static AppModule_ProvideComplete1PurchaseHandlerFactory create(AppModule module) {
    return new AppModule_ProvideComplete1PurchaseHandlerFactory(module);
  }

  /**
   * checkNotNullFromProvides throws on null, which a fresh new expression never is, so this check
   * always passes.
   */
  public static Complete1PurchaseHandler provideComplete1PurchaseHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(new Complete1PurchaseHandler());
  }
}
