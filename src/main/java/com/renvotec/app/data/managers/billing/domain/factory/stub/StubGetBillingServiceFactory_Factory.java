/*
 * Dagger Factory binding for the stub billing service factory, built from nine concrete _Factory
 * fields that each serve as a Provider. Unlike the Google Play and RevenueCat bindings, it takes
 * no purchased-products repository factory. get() forwards all nine unresolved, and the empty
 * @ScopeMetadata keeps the binding unscoped, so each call yields a new stub service factory.
 */
package com.renvotec.app.data.managers.billing.domain.factory.stub;

import com.renvotec.app.data.managers.billing.domain.usecase.stub.StubGetPlansUseCase_Factory;
import com.renvotec.app.data.managers.billing.domain.repository.CombinedOwnerPurchasedProductsRepository_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.impl.StubRestorePurchaseUseCase_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.impl.StubSynchronizeOwnerPurchasesUseCase_Factory;
import com.renvotec.app.data.managers.billing.stub.StubBillingCheckManager_Factory;
import com.renvotec.app.data.managers.billing.stub.StubBuyProductLauncher_Factory;
import com.renvotec.app.data.managers.impl.RestrictionProductIdProviderFactoryImpl_Factory;
import com.renvotec.app.data.managers.impl.stub.StubGetSubscriptionSupportInfoUseCase_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Passes its dependency providers to every new StubGetBillingServiceFactory, which resolves
 * them only when read.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StubGetBillingServiceFactory_Factory implements Factory<StubGetBillingServiceFactory> {
  public final StubGetPlansUseCase_Factory getPlansUseCaseProvider;

  /**
   * The stub products full-info repository factory; its _Factory class sits in this package, so it
   * needs no import.
   */
  public final StubGetProductsFullInfoRepositoryFactory_Factory productsFullInfoRepositoryFactoryProvider;

  /**
   * The restriction product id provider factory, of the same type that the Google Play and
   * RevenueCat bindings take.
   */
  public final RestrictionProductIdProviderFactoryImpl_Factory restrictionProductIdProviderFactoryProvider;

  public final StubBuyProductLauncher_Factory buyProductLauncherProvider;

  public final StubBillingCheckManager_Factory billingCheckManagerProvider;

  public final StubGetSubscriptionSupportInfoUseCase_Factory subscriptionSupportInfoUseCaseProvider;

  /**
   * The synchronize stub is the same use case type that the Google Play binding injects.
   */
  public final StubSynchronizeOwnerPurchasesUseCase_Factory synchronizeOwnerPurchasesUseCaseProvider;

  /**
   * The Google Play binding does not share this restore use case; it takes its own Google Play
   * restore use case.
   */
  public final StubRestorePurchaseUseCase_Factory restorePurchaseUseCaseProvider;

  public final CombinedOwnerPurchasedProductsRepository_Factory ownerPurchasedProductsRepositoryProvider;

  /**
   * The nine parameters have distinct types, so a swapped argument fails to compile rather than
   * wiring the wrong factory.
   */
  public StubGetBillingServiceFactory_Factory(
      StubGetPlansUseCase_Factory getPlansUseCaseProvider,
      StubGetProductsFullInfoRepositoryFactory_Factory productsFullInfoRepositoryFactoryProvider,
      RestrictionProductIdProviderFactoryImpl_Factory restrictionProductIdProviderFactoryProvider,
      StubBuyProductLauncher_Factory buyProductLauncherProvider,
      StubBillingCheckManager_Factory billingCheckManagerProvider,
      StubGetSubscriptionSupportInfoUseCase_Factory subscriptionSupportInfoUseCaseProvider,
      StubSynchronizeOwnerPurchasesUseCase_Factory synchronizeOwnerPurchasesUseCaseProvider,
      StubRestorePurchaseUseCase_Factory restorePurchaseUseCaseProvider,
      CombinedOwnerPurchasedProductsRepository_Factory ownerPurchasedProductsRepositoryProvider) {
    // The fields are final and assigned once, so get() on any thread reads the values stored here.
    this.getPlansUseCaseProvider = getPlansUseCaseProvider;
    this.productsFullInfoRepositoryFactoryProvider = productsFullInfoRepositoryFactoryProvider;
    this.restrictionProductIdProviderFactoryProvider = restrictionProductIdProviderFactoryProvider;
    this.buyProductLauncherProvider = buyProductLauncherProvider;
    this.billingCheckManagerProvider = billingCheckManagerProvider;
    this.subscriptionSupportInfoUseCaseProvider = subscriptionSupportInfoUseCaseProvider;
    this.synchronizeOwnerPurchasesUseCaseProvider = synchronizeOwnerPurchasesUseCaseProvider;
    this.restorePurchaseUseCaseProvider = restorePurchaseUseCaseProvider;
    this.ownerPurchasedProductsRepositoryProvider = ownerPurchasedProductsRepositoryProvider;
  }

  @Override
  public StubGetBillingServiceFactory get() {
    // A new stub service factory per call, with the nine factories passed in constructor order and
    // get() called on none of them.
    return new StubGetBillingServiceFactory(getPlansUseCaseProvider, productsFullInfoRepositoryFactoryProvider, restrictionProductIdProviderFactoryProvider, buyProductLauncherProvider, billingCheckManagerProvider, subscriptionSupportInfoUseCaseProvider, synchronizeOwnerPurchasesUseCaseProvider, restorePurchaseUseCaseProvider, ownerPurchasedProductsRepositoryProvider);
  }
}
