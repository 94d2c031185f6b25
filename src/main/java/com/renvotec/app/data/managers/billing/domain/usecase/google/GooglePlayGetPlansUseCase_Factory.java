/*
 * Supplies GooglePlayGetPlansUseCase objects to Dagger by combining the active plan type provider
 * with a GetProductsFullInfoRepositoryFactory obtained from the billing module. Unlike the
 * repository factories, it takes no deprecated plan type provider. Both dependencies are looked up
 * again on each get(), and a new use case is returned each time.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.google;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GooglePlayGetPlansUseCase_Factory implements Factory<GooglePlayGetPlansUseCase> {
  public final Provider planTypeProvider;

  // Stores the billing module factory, and the cast in get() to
  // GetProductsFullInfoRepositoryFactory fails with ClassCastException if that factory yields
  // another type.
  public final Provider productsFullInfoRepositoryFactoryProvider;

  public GooglePlayGetPlansUseCase_Factory(ActivePlanTypeContainerProvider_Factory planTypeProvider,
      BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory productsFullInfoRepositoryFactoryProvider) {
    this.planTypeProvider = planTypeProvider;
    this.productsFullInfoRepositoryFactoryProvider = productsFullInfoRepositoryFactoryProvider;
  }

  @Override
  public GooglePlayGetPlansUseCase get() {
    return new GooglePlayGetPlansUseCase((PlanTypeContainerProvider) planTypeProvider.get(),
        (GetProductsFullInfoRepositoryFactory) productsFullInfoRepositoryFactoryProvider.get());
  }
}
