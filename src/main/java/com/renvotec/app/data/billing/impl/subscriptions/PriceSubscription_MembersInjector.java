/*
 * Dagger members injector for PriceSubscription. It keeps a handler Provider, and each
 * injectMembers call assigns a fresh get() result to the package-private purchaseHandler field
 * through injectPurchaseHandler.
 */
package com.renvotec.app.data.billing.impl.subscriptions;

import com.renvotec.app.data.billing.impl.handlers.PricePurchaseHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriceSubscription_MembersInjector
    implements MembersInjector<PriceSubscription> {
  private final Provider<PricePurchaseHandler> purchaseHandlerProvider;

  public PriceSubscription_MembersInjector(
      Provider<PricePurchaseHandler> purchaseHandlerProvider) {
    this.purchaseHandlerProvider = purchaseHandlerProvider;
  }

  public static MembersInjector<PriceSubscription> create(
      Provider<PricePurchaseHandler> purchaseHandlerProvider) {
    return new PriceSubscription_MembersInjector(purchaseHandlerProvider);
  }

  @Override
  public void injectMembers(PriceSubscription instance) {
    // The provider's scope decides whether repeated injections share one handler.
    injectPurchaseHandler(instance, purchaseHandlerProvider.get());
  }

  public static void injectPurchaseHandler(PriceSubscription instance,
      PricePurchaseHandler purchaseHandler) {
    instance.purchaseHandler = purchaseHandler;
  }
}
