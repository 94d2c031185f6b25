/*
 * Produces FirestoreOwnerPurchasedProductsRepository instances for Dagger from the active and
 * deprecated plan type providers, which are stored at construction and only queried inside get().
 * The same two factory types also feed the RevenueCat mapper factory and the function-backed
 * repository factory.
 */
package com.renvotec.app.data.managers.billing.domain.repository;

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
public final class FirestoreOwnerPurchasedProductsRepository_Factory implements Factory<FirestoreOwnerPurchasedProductsRepository> {
  // Because this field is raw, the cast in get() to PlanTypeContainerProvider is checked only at
  // run time and throws ClassCastException on a mismatch.
  public final Provider planTypeProvider;

  public final Provider oldPlanTypeProvider;

  public FirestoreOwnerPurchasedProductsRepository_Factory(
      ActivePlanTypeContainerProvider_Factory planTypeProvider,
      DeprecatedPlanTypeContainerProvider_Factory oldPlanTypeProvider) {
    this.planTypeProvider = planTypeProvider;
    this.oldPlanTypeProvider = oldPlanTypeProvider;
  }

  @Override
  public FirestoreOwnerPurchasedProductsRepository get() {
    // No result is cached, so a second get() queries both providers again and returns a different
    // repository.
    return new FirestoreOwnerPurchasedProductsRepository((PlanTypeContainerProvider) planTypeProvider.get(),
        (OldPlanTypeContainerProvider) oldPlanTypeProvider.get());
  }
}
