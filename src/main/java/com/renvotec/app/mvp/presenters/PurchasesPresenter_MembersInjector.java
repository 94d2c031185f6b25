/*
 * Fills the subscriptionManager field of a PurchasesPresenter from a Provider. create and the
 * constructor only store the provider. injectMembers asks it for an instance at injection time and
 * passes that to the static injectSubscriptionManager, which writes the package-visible field
 * directly.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.ISubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasesPresenter_MembersInjector implements MembersInjector<PurchasesPresenter> {
  private final Provider<ISubscriptionManager> subscriptionManagerProvider;

  public PurchasesPresenter_MembersInjector(Provider<ISubscriptionManager> subscriptionManagerProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  public static MembersInjector<PurchasesPresenter> create(
      Provider<ISubscriptionManager> subscriptionManagerProvider) {
    return new PurchasesPresenter_MembersInjector(subscriptionManagerProvider);
  }

  @Override
  public void injectMembers(PurchasesPresenter instance) {
    // The provider is queried once per injection, so whatever it returns decides whether
    // presenters share a manager.
    injectSubscriptionManager(instance, subscriptionManagerProvider.get());
  }

  public static void injectSubscriptionManager(
      PurchasesPresenter instance, ISubscriptionManager subscriptionManager) {
    instance.subscriptionManager = subscriptionManager;
  }
}
