/*
 * Dagger members injector for Complete1Purchase. create wraps a handler Provider, and
 * injectMembers fetches a handler and hands it to the static injectPurchaseHandler, which writes
 * the package-private purchaseHandler field directly.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

import com.renvotec.app.data.billing.impl.handlers.Complete1PurchaseHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Complete1Purchase_MembersInjector
    implements MembersInjector<Complete1Purchase> {
  private final Provider<Complete1PurchaseHandler> purchaseHandlerProvider;

  public Complete1Purchase_MembersInjector(
      Provider<Complete1PurchaseHandler> purchaseHandlerProvider) {
    this.purchaseHandlerProvider = purchaseHandlerProvider;
  }

  public static MembersInjector<Complete1Purchase> create(
      Provider<Complete1PurchaseHandler> purchaseHandlerProvider) {
    return new Complete1Purchase_MembersInjector(purchaseHandlerProvider);
  }

  @Override
  public void injectMembers(Complete1Purchase instance) {
    // A handler is requested from the provider on each call, and the provider's scope decides
    // whether items share one instance.
    injectPurchaseHandler(instance, purchaseHandlerProvider.get());
  }

  public static void injectPurchaseHandler(Complete1Purchase instance,
      Complete1PurchaseHandler purchaseHandler) {
    instance.purchaseHandler = purchaseHandler;
  }
}
