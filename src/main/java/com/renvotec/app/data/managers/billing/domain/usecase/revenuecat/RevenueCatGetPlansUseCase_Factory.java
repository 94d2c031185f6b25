/*
 * Assembles a RevenueCatGetPlansUseCase from a plan-type container provider and a
 * products-full-info repository factory. Both arrive as concrete generated factories, are kept as
 * wildcard providers, and are read only when get() runs.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.revenuecat;

import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory;
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RevenueCatGetPlansUseCase_Factory implements Factory<RevenueCatGetPlansUseCase> {
  /**
   * Filled from ActivePlanTypeContainerProvider_Factory, so the container handed to the use case
   * comes from that factory's get().
   */
  public final Provider<? extends PlanTypeContainerProvider> planTypeContainerProvider;

  public final Provider<? extends GetProductsFullInfoRepositoryFactory> productsFullInfoRepositoryFactoryProvider;

  public RevenueCatGetPlansUseCase_Factory(
      ActivePlanTypeContainerProvider_Factory planTypeContainerProvider,
      BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory productsFullInfoRepositoryFactoryProvider) {
    this.planTypeContainerProvider = planTypeContainerProvider;
    this.productsFullInfoRepositoryFactoryProvider = productsFullInfoRepositoryFactoryProvider;
  }

  @Override
  public RevenueCatGetPlansUseCase get() {
    // The plan-type container is fetched before the repository factory, and each call builds a new
    // use case.
    return new RevenueCatGetPlansUseCase(planTypeContainerProvider.get(), productsFullInfoRepositoryFactoryProvider.get());
  }
}
