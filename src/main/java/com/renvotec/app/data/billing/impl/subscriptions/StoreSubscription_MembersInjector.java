/*
 * Dagger members injector for StoreSubscription. It holds a handler Provider, and injectMembers
 * takes one handler from it and assigns it to the package-private purchaseHandler field via
 * injectPurchaseHandler.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

import com.renvotec.app.data.billing.impl.handlers.StorePurchaseHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreSubscription_MembersInjector implements MembersInjector<StoreSubscription> {
  private final Provider<StorePurchaseHandler> purchaseHandlerProvider;

  public StoreSubscription_MembersInjector(
      Provider<StorePurchaseHandler> purchaseHandlerProvider) {
    this.purchaseHandlerProvider = purchaseHandlerProvider;
  }

  public static MembersInjector<StoreSubscription> create(
      Provider<StorePurchaseHandler> purchaseHandlerProvider) {
    return new StoreSubscription_MembersInjector(purchaseHandlerProvider);
  }

  @Override
  public void injectMembers(StoreSubscription instance) {
    // A handler is requested on each call, and the provider's scope controls whether it is shared.
    injectPurchaseHandler(instance, purchaseHandlerProvider.get());
  }

  public static void injectPurchaseHandler(StoreSubscription instance,
      StorePurchaseHandler purchaseHandler) {
    instance.purchaseHandler = purchaseHandler;
  }
}
