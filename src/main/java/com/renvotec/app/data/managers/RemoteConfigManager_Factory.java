/*
 * Builds RemoteConfigManager objects for the dependency graph: the factory keeps a Provider of the
 * subscription manager and, on each get(), takes a dependency from it and hands it to newInstance,
 * which always calls the constructor directly.
 */
package com.renvotec.app.data.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManager_Factory implements Factory<RemoteConfigManager> {
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  public RemoteConfigManager_Factory(Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public RemoteConfigManager get() {
    // Whether a fresh or a shared subscription manager arrives here depends on the provider given
    // to create.
    return newInstance(subscriptionManagerProvider.get());
  }

  public static RemoteConfigManager_Factory create(
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new RemoteConfigManager_Factory(subscriptionManagerProvider);
  }

  public static RemoteConfigManager newInstance(ISubscriptionManager subscriptionManager) {
    return new RemoteConfigManager(subscriptionManager);
  }
}
