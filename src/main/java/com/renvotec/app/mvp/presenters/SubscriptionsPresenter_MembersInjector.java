/*
 * Dagger members injector that fills SubscriptionsPresenter's subscriptionManager field, taking
 * one instance from the provider on each injectMembers call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.ISubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsPresenter_MembersInjector
    implements MembersInjector<SubscriptionsPresenter> {
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  public SubscriptionsPresenter_MembersInjector(
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  public static MembersInjector<SubscriptionsPresenter> create(
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new SubscriptionsPresenter_MembersInjector(subscriptionManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionsPresenter instance) {
    injectSubscriptionManager(instance, subscriptionManagerProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance; it writes the package-private field
   * directly, which works only because this class is in the presenter's package.
   */
  public static void injectSubscriptionManager(SubscriptionsPresenter instance,
      ISubscriptionManager subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }
}
