/*
 * Dagger Factory that builds a GooglePlayGetProductsFullInfoRepositoryFactory from an
 * ActivePlanTypeContainerProvider, a BillingClientRunner and a
 * GetPurchasedProductsRepositoryFactory. Each get() asks all three providers for a value and
 * passes them to a new instance. Nothing is created until get() runs, and no instance is kept
 * between calls.
 */
package com.renvotec.app.data.managers.billing.domain.factory.google;

import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideBillingClientRunnerFactory;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideGetPurchasedProductsRepositoryFactoryFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GooglePlayGetProductsFullInfoRepositoryFactory_Factory implements Factory<GooglePlayGetProductsFullInfoRepositoryFactory> {
  public final Provider<ActivePlanTypeContainerProvider> planTypeContainerProvider;

  public final Provider<BillingClientRunner> billingClientRunnerProvider;

  public final Provider<GetPurchasedProductsRepositoryFactory> getPurchasedProductsRepositoryFactoryProvider;

  /**
   * Takes concrete factory classes, two of them from BillingModule's companion, and keeps them as
   * Provider fields so get() can resolve them later.
   */
  public GooglePlayGetProductsFullInfoRepositoryFactory_Factory(
      ActivePlanTypeContainerProvider_Factory planTypeContainerProvider,
      BillingModule_Companion_ProvideBillingClientRunnerFactory billingClientRunnerProvider,
      BillingModule_Companion_ProvideGetPurchasedProductsRepositoryFactoryFactory getPurchasedProductsRepositoryFactoryProvider) {
    this.planTypeContainerProvider = planTypeContainerProvider;
    this.billingClientRunnerProvider = billingClientRunnerProvider;
    this.getPurchasedProductsRepositoryFactoryProvider = getPurchasedProductsRepositoryFactoryProvider;
  }

  @Override
  public GooglePlayGetProductsFullInfoRepositoryFactory get() {
    // Dependencies are requested in argument order; whether repeated calls share them is decided
    // by those providers, not here.
    return new GooglePlayGetProductsFullInfoRepositoryFactory(planTypeContainerProvider.get(), billingClientRunnerProvider.get(), getPurchasedProductsRepositoryFactoryProvider.get());
  }
}
