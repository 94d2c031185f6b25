/*
 * Dagger members injector for ContrasSubscription. create stores a handler Provider, and
 * injectMembers pulls a handler from it and writes it into the package-private purchaseHandler
 * field via injectPurchaseHandler.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

import com.renvotec.app.data.billing.impl.handlers.ContrasPurchaseHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContrasSubscription_MembersInjector
    implements MembersInjector<ContrasSubscription> {
  private final Provider<ContrasPurchaseHandler> purchaseHandlerProvider;

  public ContrasSubscription_MembersInjector(
      Provider<ContrasPurchaseHandler> purchaseHandlerProvider) {
    this.purchaseHandlerProvider = purchaseHandlerProvider;
  }

  public static MembersInjector<ContrasSubscription> create(
      Provider<ContrasPurchaseHandler> purchaseHandlerProvider) {
    return new ContrasSubscription_MembersInjector(purchaseHandlerProvider);
  }

  @Override
  public void injectMembers(ContrasSubscription instance) {
    // A handler is fetched per call, and whether it is shared depends on the provider's scope.
    injectPurchaseHandler(instance, purchaseHandlerProvider.get());
  }

  public static void injectPurchaseHandler(ContrasSubscription instance,
      ContrasPurchaseHandler purchaseHandler) {
    instance.purchaseHandler = purchaseHandler;
  }
}
