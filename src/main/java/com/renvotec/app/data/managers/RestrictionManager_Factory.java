/*
 * Builds RestrictionManager objects for the dependency graph: the factory keeps a Provider of the
 * subscription manager and, on each get(), takes a dependency from it and passes it to
 * newInstance, which always constructs a new RestrictionManager.
 */
package com.renvotec.app.data.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestrictionManager_Factory implements Factory<RestrictionManager> {
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  public RestrictionManager_Factory(Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public RestrictionManager get() {
    // Each call yields a new RestrictionManager; sharing of the subscription manager depends on
    // the provider.
    return newInstance(subscriptionManagerProvider.get());
  }

  public static RestrictionManager_Factory create(
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new RestrictionManager_Factory(subscriptionManagerProvider);
  }

  public static RestrictionManager newInstance(ISubscriptionManager subscriptionManager) {
    return new RestrictionManager(subscriptionManager);
  }
}
