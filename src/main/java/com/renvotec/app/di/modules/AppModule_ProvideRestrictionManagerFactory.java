/*
 * Dagger factory for AppModule's RestrictionManager binding; each get() fetches an
 * ISubscriptionManager from the provider and passes it to a new RestrictionManager through the
 * static provider.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ISubscriptionManager;
import com.renvotec.app.data.managers.RestrictionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RestrictionManager from AppModule. It caches nothing, so every get() builds a new one.
 */
public final class AppModule_ProvideRestrictionManagerFactory implements Factory<RestrictionManager> {
  private final AppModule module;

  /**
   * Asked for a value on every get(), so restriction managers share a subscription manager only if
   * this provider returns the same instance each time.
   */
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  public AppModule_ProvideRestrictionManagerFactory(AppModule module,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.module = module;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public RestrictionManager get() {
    return provideRestrictionManager(module, subscriptionManagerProvider.get());
  }

  public static AppModule_ProvideRestrictionManagerFactory create(AppModule module,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new AppModule_ProvideRestrictionManagerFactory(module, subscriptionManagerProvider);
  }

  /**
   * Lets code outside the graph build a RestrictionManager from a subscription manager it already
   * has.
   */
  public static RestrictionManager provideRestrictionManager(AppModule instance,
      ISubscriptionManager subscriptionManager) {
    return Preconditions.checkNotNullFromProvides(new RestrictionManager(subscriptionManager));
  }
}
