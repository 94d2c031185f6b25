/*
 * Dagger factory that assembles a GetRestrictionStateUseCaseImpl from four dependencies: the extra
 * pro usage permission provider, the purchased products use case, the restriction product id
 * provider factory, and the active plan type container provider. get resolves each dependency from
 * its stored provider in that order and passes them to the constructor in the same order. It
 * builds a new instance on every call.
 */
package com.renvotec.app.data.managers.impl;

import com.renvotec.app.data.managers.HasExtraProUsagePermissionProvider;
import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory;
import com.renvotec.app.data.managers.billing.domain.provider.PlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideRestrictionProductIdProviderFactoryFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetRestrictionStateUseCaseImpl_Factory implements Factory<GetRestrictionStateUseCaseImpl> {
  public final Provider hasExtraProUsagePermissionProvider;

  /**
   * Supplied as a Dagger DelegateFactory, whose target is set after construction to break a
   * dependency cycle. get must therefore not run before that delegate is set, or the lookup fails.
   */
  public final Provider getPurchasedProductsUseCaseProvider;

  public final Provider restrictionProductIdProviderFactoryProvider;

  public final Provider planTypeContainerProvider;

  /**
   * The parameters are concrete factory types but are stored as raw Provider fields, so get has to
   * cast every result.
   */
  public GetRestrictionStateUseCaseImpl_Factory(
      FirebaseHasExtraProUsagePermissionProvider_Factory hasExtraProUsagePermissionProvider,
      DelegateFactory getPurchasedProductsUseCaseProvider,
      BillingModule_Companion_ProvideRestrictionProductIdProviderFactoryFactory restrictionProductIdProviderFactoryProvider,
      ActivePlanTypeContainerProvider_Factory planTypeContainerProvider) {
    this.hasExtraProUsagePermissionProvider = hasExtraProUsagePermissionProvider;
    this.getPurchasedProductsUseCaseProvider = getPurchasedProductsUseCaseProvider;
    this.restrictionProductIdProviderFactoryProvider = restrictionProductIdProviderFactoryProvider;
    this.planTypeContainerProvider = planTypeContainerProvider;
  }

  @Override
  public GetRestrictionStateUseCaseImpl get() {
    // A provider that returns another type fails here with a ClassCastException.
    HasExtraProUsagePermissionProvider permissionProvider = (HasExtraProUsagePermissionProvider) hasExtraProUsagePermissionProvider.get();
    GetPurchasedProductsUseCase getPurchasedProductsUseCase = (GetPurchasedProductsUseCase) getPurchasedProductsUseCaseProvider.get();
    RestrictionProductIdProviderFactory restrictionProductIdProviderFactory = (RestrictionProductIdProviderFactory) restrictionProductIdProviderFactoryProvider.get();
    PlanTypeContainerProvider containerProvider = (PlanTypeContainerProvider) planTypeContainerProvider.get();
    return new GetRestrictionStateUseCaseImpl(permissionProvider, getPurchasedProductsUseCase, restrictionProductIdProviderFactory, containerProvider);
  }
}
