/*
 * Assigns the two purchase handlers of a SubscriptionProviderFull after it has been built, through
 * Dagger's MembersInjector contract. create wraps one provider per handler. injectMembers takes a
 * handler from each provider and passes it to the static setters, the price handler first and then
 * the complete1 handler. Callers can also use the static setters alone to assign a handler without
 * going through the providers.
 */
package com.renvotec.app.data.billing.data.impl;

import com.renvotec.app.data.billing.impl.handlers.Complete1PurchaseHandler;
import com.renvotec.app.data.billing.impl.handlers.PricePurchaseHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionProviderFull_MembersInjector implements MembersInjector<SubscriptionProviderFull> {
  private final Provider<PricePurchaseHandler> pricePurchaseHandlerProvider;

  private final Provider<Complete1PurchaseHandler> complete1PurchaseHandlerProvider;

  public SubscriptionProviderFull_MembersInjector(
      Provider<PricePurchaseHandler> pricePurchaseHandlerProvider,
      Provider<Complete1PurchaseHandler> complete1PurchaseHandlerProvider) {
    this.pricePurchaseHandlerProvider = pricePurchaseHandlerProvider;
    this.complete1PurchaseHandlerProvider = complete1PurchaseHandlerProvider;
  }

  public static MembersInjector<SubscriptionProviderFull> create(
      Provider<PricePurchaseHandler> pricePurchaseHandlerProvider,
      Provider<Complete1PurchaseHandler> complete1PurchaseHandlerProvider) {
    return new SubscriptionProviderFull_MembersInjector(pricePurchaseHandlerProvider, complete1PurchaseHandlerProvider);
  }

  @Override
  public void injectMembers(SubscriptionProviderFull instance) {
    // Each get call asks the provider again, so the provider's own binding decides whether this is
    // a shared handler or a new one.
    injectPricePurchaseHandler(instance, pricePurchaseHandlerProvider.get());
    injectComplete1PurchaseHandler(instance, complete1PurchaseHandlerProvider.get());
  }

  public static void injectPricePurchaseHandler(SubscriptionProviderFull instance,
      PricePurchaseHandler pricePurchaseHandler) {
    // Writes the field directly, so the field must stay non-private and visible from this package.
    instance.pricePurchaseHandler = pricePurchaseHandler;
  }

  public static void injectComplete1PurchaseHandler(SubscriptionProviderFull instance,
      Complete1PurchaseHandler complete1PurchaseHandler) {
    instance.complete1PurchaseHandler = complete1PurchaseHandler;
  }
}
