/*
 * Dagger Factory binding for the RevenueCat billing service factory. Unlike the Google Play
 * binding, its eleven fields are concrete Dagger _Factory classes rather than Provider interfaces,
 * and each _Factory implements Factory and so is a Provider itself. get() passes all of them on
 * unresolved. The empty @ScopeMetadata keeps the binding unscoped, so every get() yields a fresh
 * RevenueCatGetBillingServiceFactory.
 */
package com.renvotec.app.data.managers.billing.domain.factory.revenuecat;

import com.renvotec.app.data.managers.billing.domain.repository.CombinedOwnerPurchasedProductsRepository_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.revenucat.RevenuCatSynchronizeOwnerPurchasesUseCase_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.revenucat.RevenueCatGetPurchasedProductsUseCase_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.revenuecat.RevenueCatGetPlansUseCase_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.revenuecat.RevenueCatRestorePurchaseUseCase_Factory;
import com.renvotec.app.data.managers.billing.revenuecat.RevenueCatBillingCheckManager_Factory;
import com.renvotec.app.data.managers.billing.revenuecat.RevenueCatBuyProductLauncher_Factory;
import com.renvotec.app.data.managers.impl.RestrictionProductIdProviderFactoryImpl_Factory;
import com.renvotec.app.data.managers.impl.revenuecat.RevenueCatGetSubscriptionSupportInfoUseCase_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Passes its dependency providers to every new RevenueCatGetBillingServiceFactory, which resolves
 * them only when read.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RevenueCatGetBillingServiceFactory_Factory implements Factory<RevenueCatGetBillingServiceFactory> {
  /**
   * Builds the purchased-products repository factory; its own get() calls get() on both of its
   * providers, so that later step does create instances.
   */
  public final RevenueCatGetPurchasedProductsRepositoryFactory_Factory purchasedProductsRepositoryFactoryProvider;

  public final RevenueCatBillingCheckManager_Factory billingCheckManagerProvider;

  public final RevenueCatGetPlansUseCase_Factory getPlansUseCaseProvider;

  /**
   * Its get() resolves the plan type container and the products repository each time it is called,
   * as its class shows.
   */
  public final RevenueCatGetProductsFullInfoRepositoryFactory_Factory productsFullInfoRepositoryFactoryProvider;

  public final RestrictionProductIdProviderFactoryImpl_Factory restrictionProductIdProviderFactoryProvider;

  public final RevenueCatBuyProductLauncher_Factory buyProductLauncherProvider;

  public final RevenueCatGetSubscriptionSupportInfoUseCase_Factory subscriptionSupportInfoUseCaseProvider;

  public final RevenuCatSynchronizeOwnerPurchasesUseCase_Factory synchronizeOwnerPurchasesUseCaseProvider;

  public final RevenueCatRestorePurchaseUseCase_Factory restorePurchaseUseCaseProvider;

  /**
   * The dependency the Google Play and stub bindings lack: a RevenueCat use case for purchased
   * products, kept alongside the repository factory in the first field.
   */
  public final RevenueCatGetPurchasedProductsUseCase_Factory purchasedProductsUseCaseProvider;

  /**
   * The same combined owner-purchases repository factory type that the stub binding receives.
   */
  public final CombinedOwnerPurchasedProductsRepository_Factory ownerPurchasedProductsRepositoryProvider;

  /**
   * Parameter order differs from the Google Play binding, with the purchased-products repository
   * factory first and the plans use case third; get() reads the fields by name, so only the
   * service factory constructor's order matters there.
   */
  public RevenueCatGetBillingServiceFactory_Factory(
      RevenueCatGetPurchasedProductsRepositoryFactory_Factory purchasedProductsRepositoryFactoryProvider,
      RevenueCatBillingCheckManager_Factory billingCheckManagerProvider,
      RevenueCatGetPlansUseCase_Factory getPlansUseCaseProvider,
      RevenueCatGetProductsFullInfoRepositoryFactory_Factory productsFullInfoRepositoryFactoryProvider,
      RestrictionProductIdProviderFactoryImpl_Factory restrictionProductIdProviderFactoryProvider,
      RevenueCatBuyProductLauncher_Factory buyProductLauncherProvider,
      RevenueCatGetSubscriptionSupportInfoUseCase_Factory subscriptionSupportInfoUseCaseProvider,
      RevenuCatSynchronizeOwnerPurchasesUseCase_Factory synchronizeOwnerPurchasesUseCaseProvider,
      RevenueCatRestorePurchaseUseCase_Factory restorePurchaseUseCaseProvider,
      RevenueCatGetPurchasedProductsUseCase_Factory purchasedProductsUseCaseProvider,
      CombinedOwnerPurchasedProductsRepository_Factory ownerPurchasedProductsRepositoryProvider) {
    // All eleven fields are final and assigned once, so get() on any thread sees the values stored
    // here.
    this.purchasedProductsRepositoryFactoryProvider = purchasedProductsRepositoryFactoryProvider;
    this.billingCheckManagerProvider = billingCheckManagerProvider;
    this.getPlansUseCaseProvider = getPlansUseCaseProvider;
    this.productsFullInfoRepositoryFactoryProvider = productsFullInfoRepositoryFactoryProvider;
    this.restrictionProductIdProviderFactoryProvider = restrictionProductIdProviderFactoryProvider;
    this.buyProductLauncherProvider = buyProductLauncherProvider;
    this.subscriptionSupportInfoUseCaseProvider = subscriptionSupportInfoUseCaseProvider;
    this.synchronizeOwnerPurchasesUseCaseProvider = synchronizeOwnerPurchasesUseCaseProvider;
    this.restorePurchaseUseCaseProvider = restorePurchaseUseCaseProvider;
    this.purchasedProductsUseCaseProvider = purchasedProductsUseCaseProvider;
    this.ownerPurchasedProductsRepositoryProvider = ownerPurchasedProductsRepositoryProvider;
  }

  @Override
  public RevenueCatGetBillingServiceFactory get() {
    // Eleven arguments in the order the service factory constructor expects; because every field
    // type is distinct, a misordered argument does not compile.
    return new RevenueCatGetBillingServiceFactory(purchasedProductsRepositoryFactoryProvider, billingCheckManagerProvider, getPlansUseCaseProvider, productsFullInfoRepositoryFactoryProvider, restrictionProductIdProviderFactoryProvider, buyProductLauncherProvider, subscriptionSupportInfoUseCaseProvider, synchronizeOwnerPurchasesUseCaseProvider, restorePurchaseUseCaseProvider, purchasedProductsUseCaseProvider, ownerPurchasedProductsRepositoryProvider);
  }
}
