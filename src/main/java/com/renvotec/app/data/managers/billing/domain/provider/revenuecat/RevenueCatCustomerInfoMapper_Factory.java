/*
 * Builds a RevenueCatCustomerInfoMapper for Dagger by taking one value from each of two stored
 * providers and passing them to its constructor. Nothing is cached here, so every get() call
 * returns a new mapper and asks both providers again.
 */
package com.renvotec.app.data.managers.billing.domain.provider.revenuecat;

import com.renvotec.app.data.managers.billing.domain.provider.OldPlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory;
import com.renvotec.app.data.managers.billing.domain.provider.impl.DeprecatedPlanTypeContainerProvider_Factory;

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
public final class RevenueCatCustomerInfoMapper_Factory implements Factory<RevenueCatCustomerInfoMapper> {
  // This is a raw Provider, so get() must cast its result to PlanTypeContainerProvider, and a
  // value of any other type fails there with ClassCastException.
  public final Provider planTypeProvider;

  public final Provider oldPlanTypeProvider;

  public RevenueCatCustomerInfoMapper_Factory(ActivePlanTypeContainerProvider_Factory planTypeProvider,
      DeprecatedPlanTypeContainerProvider_Factory oldPlanTypeProvider) {
    this.planTypeProvider = planTypeProvider;
    this.oldPlanTypeProvider = oldPlanTypeProvider;
  }

  @Override
  public RevenueCatCustomerInfoMapper get() {
    // The active plan provider is resolved before the old one, which matches the mapper
    // constructor's parameter order.
    return new RevenueCatCustomerInfoMapper((PlanTypeContainerProvider) planTypeProvider.get(),
        (OldPlanTypeContainerProvider) oldPlanTypeProvider.get());
  }
}
