/*
 * Dagger members injector for Complete1Subscription. A handler Provider is held, and each
 * injectMembers call takes one handler from it and assigns it to the package-private
 * purchaseHandler field through the static injectPurchaseHandler.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

import com.renvotec.app.data.billing.impl.handlers.Complete1PurchaseHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Complete1Subscription_MembersInjector
    implements MembersInjector<Complete1Subscription> {
  private final Provider<Complete1PurchaseHandler> purchaseHandlerProvider;

  public Complete1Subscription_MembersInjector(
      Provider<Complete1PurchaseHandler> purchaseHandlerProvider) {
    this.purchaseHandlerProvider = purchaseHandlerProvider;
  }

  public static MembersInjector<Complete1Subscription> create(
      Provider<Complete1PurchaseHandler> purchaseHandlerProvider) {
    return new Complete1Subscription_MembersInjector(purchaseHandlerProvider);
  }

  @Override
  public void injectMembers(Complete1Subscription instance) {
    // The provider is queried on every injection, so sharing depends on how the handler is scoped.
    injectPurchaseHandler(instance, purchaseHandlerProvider.get());
  }

  public static void injectPurchaseHandler(Complete1Subscription instance,
      Complete1PurchaseHandler purchaseHandler) {
    instance.purchaseHandler = purchaseHandler;
  }
}
