/*
 * Dagger factory that answers requests for the ISubscriptionManager interface from AppModule with
 * a CloudSubscriptionManager.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.CloudSubscriptionManager;
import com.renvotec.app.data.managers.ISubscriptionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ISubscriptionManager from AppModule. It caches nothing, so every get() builds a new one.
 */
public final class AppModule_ProvideSubscriptionManagerFactory implements Factory<ISubscriptionManager> {
  private final AppModule module;

  public AppModule_ProvideSubscriptionManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ISubscriptionManager get() {
    return provideSubscriptionManager(module);
  }

  public static AppModule_ProvideSubscriptionManagerFactory create(AppModule module) {
    return new AppModule_ProvideSubscriptionManagerFactory(module);
  }

  /**
   * The declared return type is the interface, so callers see only ISubscriptionManager, while the
   * concrete object is always a newly built CloudSubscriptionManager.
   */
  public static ISubscriptionManager provideSubscriptionManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(new CloudSubscriptionManager());
  }
}
