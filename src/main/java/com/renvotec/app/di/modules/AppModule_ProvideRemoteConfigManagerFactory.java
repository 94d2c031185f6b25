/*
 * Dagger factory for AppModule's RemoteConfigManager binding, which needs an ISubscriptionManager.
 * get() pulls that dependency from the injected provider and hands it to the static provider,
 * which wraps it in a new RemoteConfigManager.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ISubscriptionManager;
import com.renvotec.app.data.managers.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RemoteConfigManager from AppModule. It caches nothing, so every get() builds a new one.
 */
public final class AppModule_ProvideRemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
  private final AppModule module;

  /**
   * Queried once per get(), so whether several managers share one subscription manager depends on
   * how this provider is scoped.
   */
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  public AppModule_ProvideRemoteConfigManagerFactory(AppModule module,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.module = module;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public RemoteConfigManager get() {
    return provideRemoteConfigManager(module, subscriptionManagerProvider.get());
  }

  public static AppModule_ProvideRemoteConfigManagerFactory create(AppModule module,
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new AppModule_ProvideRemoteConfigManagerFactory(module, subscriptionManagerProvider);
  }

  /**
   * Usable on its own when the caller already holds a subscription manager, with no factory or
   * provider involved.
   */
  public static RemoteConfigManager provideRemoteConfigManager(AppModule instance,
      ISubscriptionManager subscriptionManager) {
    return Preconditions.checkNotNullFromProvides(new RemoteConfigManager(subscriptionManager));
  }
}
