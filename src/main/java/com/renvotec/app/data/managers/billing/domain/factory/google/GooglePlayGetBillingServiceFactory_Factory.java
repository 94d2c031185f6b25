/*
 * Dagger Factory binding for the Google Play billing service factory. The injector builds it once
 * with ten providers. Each get() call then constructs a fresh GooglePlayGetBillingServiceFactory
 * from those same Provider objects and never calls get() on any of them, so no use case, launcher
 * or repository is created in this class. The empty @ScopeMetadata leaves the binding unscoped, so
 * nothing is cached between calls.
 */
package com.renvotec.app.data.managers.billing.domain.factory.google;

import javax.inject.Provider;
import com.renvotec.app.data.managers.billing.domain.repository.CombinedOwnerPurchasedProductsRepository;
import com.renvotec.app.data.managers.billing.domain.usecase.google.GooglePlayGetPlansUseCase;
import com.renvotec.app.data.managers.billing.domain.usecase.google.GooglePlayRestorePurchaseUseCase;
import com.renvotec.app.data.managers.billing.domain.usecase.impl.StubSynchronizeOwnerPurchasesUseCase;
import com.renvotec.app.data.managers.billing.google.GooglePlayBillingCheckManager;
import com.renvotec.app.data.managers.billing.google.GooglePlayBuyProductLauncher;
import com.renvotec.app.data.managers.impl.RestrictionProductIdProviderFactoryImpl;
import com.renvotec.app.data.managers.impl.google.GooglePlayGetSubscriptionSupportInfoUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Passes its dependency providers to every new GooglePlayGetBillingServiceFactory, which resolves
 * them only when read.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GooglePlayGetBillingServiceFactory_Factory implements Factory<GooglePlayGetBillingServiceFactory> {
  /**
   * Held as a Provider rather than an instance; this class only forwards it.
   */
  public final Provider<GooglePlayGetPlansUseCase> getPlansUseCaseProvider;

  public final Provider<GooglePlayGetProductsFullInfoRepositoryFactory> productsFullInfoRepositoryFactoryProvider;

  public final Provider<GooglePlayGetPurchasedProductsRepositoryFactory> purchasedProductsRepositoryFactoryProvider;

  public final Provider<RestrictionProductIdProviderFactoryImpl> restrictionProductIdProviderFactoryProvider;

  public final Provider<GooglePlayBuyProductLauncher> buyProductLauncherProvider;

  public final Provider<GooglePlayBillingCheckManager> billingCheckManagerProvider;

  public final Provider<GooglePlayGetSubscriptionSupportInfoUseCase> subscriptionSupportInfoUseCaseProvider;

  /**
   * Typed as the Stub synchronize use case, the same use case type that the stub billing binding
   * takes through its Dagger factory.
   */
  public final Provider<StubSynchronizeOwnerPurchasesUseCase> synchronizeOwnerPurchasesUseCaseProvider;

  public final Provider<GooglePlayRestorePurchaseUseCase> restorePurchaseUseCaseProvider;

  /**
   * Owner purchases come from the combined repository type, which the RevenueCat and stub bindings
   * also take, there through its Dagger factory.
   */
  public final Provider<CombinedOwnerPurchasedProductsRepository> ownerPurchasedProductsRepositoryProvider;

  /**
   * The ten provider types all differ, so swapping two arguments fails to compile rather than
   * wiring the wrong dependency.
   */
  public GooglePlayGetBillingServiceFactory_Factory(
      Provider<GooglePlayGetPlansUseCase> getPlansUseCaseProvider,
      Provider<GooglePlayGetProductsFullInfoRepositoryFactory> productsFullInfoRepositoryFactoryProvider,
      Provider<GooglePlayGetPurchasedProductsRepositoryFactory> purchasedProductsRepositoryFactoryProvider,
      Provider<RestrictionProductIdProviderFactoryImpl> restrictionProductIdProviderFactoryProvider,
      Provider<GooglePlayBuyProductLauncher> buyProductLauncherProvider,
      Provider<GooglePlayBillingCheckManager> billingCheckManagerProvider,
      Provider<GooglePlayGetSubscriptionSupportInfoUseCase> subscriptionSupportInfoUseCaseProvider,
      Provider<StubSynchronizeOwnerPurchasesUseCase> synchronizeOwnerPurchasesUseCaseProvider,
      Provider<GooglePlayRestorePurchaseUseCase> restorePurchaseUseCaseProvider,
      Provider<CombinedOwnerPurchasedProductsRepository> ownerPurchasedProductsRepositoryProvider) {
    // The fields are final and set only here, so get() on any thread reads the values stored by
    // this constructor without locking.
    this.getPlansUseCaseProvider = getPlansUseCaseProvider;
    this.productsFullInfoRepositoryFactoryProvider = productsFullInfoRepositoryFactoryProvider;
    this.purchasedProductsRepositoryFactoryProvider = purchasedProductsRepositoryFactoryProvider;
    this.restrictionProductIdProviderFactoryProvider = restrictionProductIdProviderFactoryProvider;
    this.buyProductLauncherProvider = buyProductLauncherProvider;
    this.billingCheckManagerProvider = billingCheckManagerProvider;
    this.subscriptionSupportInfoUseCaseProvider = subscriptionSupportInfoUseCaseProvider;
    this.synchronizeOwnerPurchasesUseCaseProvider = synchronizeOwnerPurchasesUseCaseProvider;
    this.restorePurchaseUseCaseProvider = restorePurchaseUseCaseProvider;
    this.ownerPurchasedProductsRepositoryProvider = ownerPurchasedProductsRepositoryProvider;
  }

  @Override
  public GooglePlayGetBillingServiceFactory get() {
    // Returns a new service factory on every call and hands over the providers unchanged; because
    // each provider has a distinct generic type, the compiler checks that each one lands in its
    // matching constructor slot.
    return new GooglePlayGetBillingServiceFactory(getPlansUseCaseProvider, productsFullInfoRepositoryFactoryProvider, purchasedProductsRepositoryFactoryProvider, restrictionProductIdProviderFactoryProvider, buyProductLauncherProvider, billingCheckManagerProvider, subscriptionSupportInfoUseCaseProvider, synchronizeOwnerPurchasesUseCaseProvider, restorePurchaseUseCaseProvider, ownerPurchasedProductsRepositoryProvider);
  }
}
