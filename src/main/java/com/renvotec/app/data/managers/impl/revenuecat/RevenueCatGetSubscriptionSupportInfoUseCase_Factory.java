/*
 * Builds a RevenueCatGetSubscriptionSupportInfoUseCase on request from three providers: a Context,
 * the purchased-products use case and the basic support info use case. The providers are stored
 * once by the constructor, and get() is the only place they are read. No instance is cached here,
 * so each get() call constructs a new use case and asks every provider again.
 */
package com.renvotec.app.data.managers.impl.revenuecat;

import android.content.Context;

import com.renvotec.app.data.managers.billing.domain.usecase.GetBasicSupportInfoUseCase;
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase;
import com.renvotec.app.data.managers.billing.domain.usecase.impl.GetBasicSupportInfoUseCaseImpl_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RevenueCatGetSubscriptionSupportInfoUseCase_Factory implements Factory<RevenueCatGetSubscriptionSupportInfoUseCase> {
  public final Provider<Context> contextProvider;

  public final Provider<GetPurchasedProductsUseCase> purchasedProductsUseCaseProvider;

  public final Provider<? extends GetBasicSupportInfoUseCase> basicSupportInfoUseCaseProvider;

  /**
   * The purchased-products provider is a DelegateFactory, which throws from get() until its
   * delegate has been set, so that wiring must be finished before the first get() here.
   */
  public RevenueCatGetSubscriptionSupportInfoUseCase_Factory(Provider<Context> contextProvider,
      DelegateFactory<GetPurchasedProductsUseCase> purchasedProductsUseCaseProvider,
      GetBasicSupportInfoUseCaseImpl_Factory basicSupportInfoUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.purchasedProductsUseCaseProvider = purchasedProductsUseCaseProvider;
    this.basicSupportInfoUseCaseProvider = basicSupportInfoUseCaseProvider;
  }

  @Override
  public final RevenueCatGetSubscriptionSupportInfoUseCase get() {
    // Arguments are fetched in constructor order: Context, purchased products, then basic support
    // info.
    return new RevenueCatGetSubscriptionSupportInfoUseCase(contextProvider.get(), purchasedProductsUseCaseProvider.get(), basicSupportInfoUseCaseProvider.get());
  }
}
