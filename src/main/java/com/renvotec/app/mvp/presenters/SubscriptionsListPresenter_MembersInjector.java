/*
 * Assigns the subscriptionManager field of a SubscriptionsListPresenter from a Provider. create
 * and the constructor only store the provider. injectMembers fetches an instance from it at
 * injection time and hands it to the static injectSubscriptionManager, which writes the
 * package-visible field directly; that direct write only compiles because both classes sit in this
 * package.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.ISubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsListPresenter_MembersInjector implements MembersInjector<SubscriptionsListPresenter> {
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  public SubscriptionsListPresenter_MembersInjector(
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  public static MembersInjector<SubscriptionsListPresenter> create(
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new SubscriptionsListPresenter_MembersInjector(subscriptionManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionsListPresenter instance) {
    injectSubscriptionManager(instance, subscriptionManagerProvider.get());
  }

  public static void injectSubscriptionManager(
      SubscriptionsListPresenter instance, ISubscriptionManager subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }
}
