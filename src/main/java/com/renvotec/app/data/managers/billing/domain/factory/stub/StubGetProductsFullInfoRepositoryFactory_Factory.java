/*
 * Builds StubGetProductsFullInfoRepositoryFactory for Dagger. get() asks the stored provider for a
 * plan-type container provider and passes it to newInstance, which calls the constructor. Nothing
 * is cached, so every get() returns a new object.
 */
package com.renvotec.app.data.managers.billing.domain.factory.stub;

import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StubGetProductsFullInfoRepositoryFactory_Factory implements Factory<StubGetProductsFullInfoRepositoryFactory> {
  /**
   * Set only from ActivePlanTypeContainerProvider_Factory, so the containers handed on are the
   * on-sale ones from that class.
   */
  public final Provider<? extends PlanTypeContainerProvider> planTypeContainerProvider;

  public StubGetProductsFullInfoRepositoryFactory_Factory(
      ActivePlanTypeContainerProvider_Factory planTypeContainerProvider) {
    this.planTypeContainerProvider = planTypeContainerProvider;
  }

  @Override
  public StubGetProductsFullInfoRepositoryFactory get() {
    // The dependency is resolved on each call; ActivePlanTypeContainerProvider_Factory makes a new
    // provider each time, but all of them share one companion list.
    return newInstance(planTypeContainerProvider.get());
  }

  public static StubGetProductsFullInfoRepositoryFactory newInstance(PlanTypeContainerProvider planTypeContainer) {
    return new StubGetProductsFullInfoRepositoryFactory(planTypeContainer);
  }
}
