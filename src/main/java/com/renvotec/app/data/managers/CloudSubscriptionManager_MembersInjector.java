/*
 * Sets the two repository fields of CloudSubscriptionManager from Dagger providers. injectMembers
 * calls each provider once per injection and then hands the result to the static setters.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.repos.firebase.SubscriptionLogRepository;
import com.renvotec.app.data.repos.firebase.SubscriptionsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The static setters assign the fields directly, which only compiles because those fields are not
 * private and this class shares their package.
 */
public final class CloudSubscriptionManager_MembersInjector implements MembersInjector<CloudSubscriptionManager> {
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<SubscriptionLogRepository> subscriptionLogRepositoryProvider;

  public CloudSubscriptionManager_MembersInjector(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<SubscriptionLogRepository> subscriptionLogRepositoryProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.subscriptionLogRepositoryProvider = subscriptionLogRepositoryProvider;
  }

  public static MembersInjector<CloudSubscriptionManager> create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<SubscriptionLogRepository> subscriptionLogRepositoryProvider) {
    return new CloudSubscriptionManager_MembersInjector(subscriptionsRepositoryProvider, subscriptionLogRepositoryProvider);
  }

  @Override
  public void injectMembers(CloudSubscriptionManager instance) {
    // Each call pulls a fresh value from its provider, so whether instances share a repository
    // depends on how the provider is scoped.
    injectSubscriptionsRepository(instance, subscriptionsRepositoryProvider.get());
    injectSubscriptionLogRepository(instance, subscriptionLogRepositoryProvider.get());
  }

  public static void injectSubscriptionsRepository(CloudSubscriptionManager instance,
      SubscriptionsRepository subscriptionsRepository) {
    instance.subscriptionsRepository = subscriptionsRepository;
  }

  public static void injectSubscriptionLogRepository(CloudSubscriptionManager instance,
      SubscriptionLogRepository subscriptionLogRepository) {
    instance.subscriptionLogRepository = subscriptionLogRepository;
  }
}
