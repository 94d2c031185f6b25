/*
 * Dagger Factory for the RevenueCat products full-info repository factory. Unlike the billing
 * service bindings, get() resolves both providers at call time and passes the resulting instances
 * to newInstance. newInstance can also be called directly with ready instances, which skips the
 * providers altogether.
 */
package com.renvotec.app.data.managers.billing.domain.factory.revenuecat;

import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory;
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatProductsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unchecked and rawtypes warnings are suppressed for the raw Provider parameter that is assigned
 * to a wildcard-typed field.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RevenueCatGetProductsFullInfoRepositoryFactory_Factory implements Factory<RevenueCatGetProductsFullInfoRepositoryFactory> {
  public final Provider<? extends PlanTypeContainerProvider> planTypeContainerProvider;

  public final Provider<? extends RevenueCatProductsRepository> revenueCatProductsRepositoryProvider;

  // The plan type container arrives as a concrete _Factory; the products repository provider is
  // raw, so its element type is not checked at this point.
  public RevenueCatGetProductsFullInfoRepositoryFactory_Factory(
      ActivePlanTypeContainerProvider_Factory planTypeContainerProvider,
      Provider revenueCatProductsRepositoryProvider) {
    this.planTypeContainerProvider = planTypeContainerProvider;
    this.revenueCatProductsRepositoryProvider = revenueCatProductsRepositoryProvider;
  }

  @Override
  public RevenueCatGetProductsFullInfoRepositoryFactory get() {
    // Resolves the plan type container first, then the repository, and takes whatever those
    // providers return at that moment.
    return newInstance(planTypeContainerProvider.get(), revenueCatProductsRepositoryProvider.get());
  }

  public static RevenueCatGetProductsFullInfoRepositoryFactory newInstance(PlanTypeContainerProvider planTypeContainer, RevenueCatProductsRepository revenueCatProductsRepository) {
    return new RevenueCatGetProductsFullInfoRepositoryFactory(planTypeContainer, revenueCatProductsRepository);
  }
}
