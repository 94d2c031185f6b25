/*
 * Builds a FirebaseFunctionOwnerPurchasedProductsRepository for Dagger from four dependencies: a
 * purchase-check repository, an authorization state observer, and the active and deprecated plan
 * type providers. Three of them come from named factory types, while the observer arrives as a
 * plain Provider whose lifetime this factory does not control. On every call, get() resolves all
 * four in constructor order.
 */
package com.renvotec.app.data.managers.billing.domain.repository;

import com.renvotec.app.data.auth.AuthorizationStateObserver;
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
public final class FirebaseFunctionOwnerPurchasedProductsRepository_Factory implements Factory<FirebaseFunctionOwnerPurchasedProductsRepository> {
  public final Provider checkPurchasesRepositoryProvider;

  // This is the only dependency typed here as a plain Provider, and get() casts its result to
  // AuthorizationStateObserver.
  public final Provider authObserverProvider;

  public final Provider planTypeProvider;

  public final Provider oldPlanTypeProvider;

  public FirebaseFunctionOwnerPurchasedProductsRepository_Factory(
      FirebaseCheckPurchasesRepository_Factory checkPurchasesRepositoryProvider,
      Provider authObserverProvider,
      ActivePlanTypeContainerProvider_Factory planTypeProvider,
      DeprecatedPlanTypeContainerProvider_Factory oldPlanTypeProvider) {
    this.checkPurchasesRepositoryProvider = checkPurchasesRepositoryProvider;
    this.authObserverProvider = authObserverProvider;
    this.planTypeProvider = planTypeProvider;
    this.oldPlanTypeProvider = oldPlanTypeProvider;
  }

  @Override
  public FirebaseFunctionOwnerPurchasedProductsRepository get() {
    // Each call also creates a new FirebaseCheckPurchasesRepository through its factory, which in
    // turn asks its own provider for the cache.
    return new FirebaseFunctionOwnerPurchasedProductsRepository(
        (FirebaseCheckPurchasesRepository) checkPurchasesRepositoryProvider.get(),
        (AuthorizationStateObserver) authObserverProvider.get(),
        (PlanTypeContainerProvider) planTypeProvider.get(),
        (OldPlanTypeContainerProvider) oldPlanTypeProvider.get());
  }
}
