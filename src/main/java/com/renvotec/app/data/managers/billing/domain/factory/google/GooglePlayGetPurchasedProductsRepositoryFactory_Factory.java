/*
 * Dagger Factory that creates a GooglePlayGetPurchasedProductsRepositoryFactory from a
 * GooglePlayPlatformPurchaseProvider and the active and deprecated plan type container providers.
 * Every get() resolves all three providers and returns a new instance, and none is cached here.
 */
package com.renvotec.app.data.managers.billing.domain.factory.google;

import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider;
import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider_Factory;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory;
import com.renvotec.app.data.managers.billing.domain.provider.impl.DeprecatedPlanTypeContainerProvider;
import com.renvotec.app.data.managers.billing.domain.provider.impl.DeprecatedPlanTypeContainerProvider_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GooglePlayGetPurchasedProductsRepositoryFactory_Factory implements Factory<GooglePlayGetPurchasedProductsRepositoryFactory> {
  public final Provider<GooglePlayPlatformPurchaseProvider> platformPurchaseProvider;

  public final Provider<ActivePlanTypeContainerProvider> planTypeContainerProvider;

  /**
   * Supplies the deprecated plan type container, which is passed to the created factory after the
   * active one from planTypeContainerProvider.
   */
  public final Provider<DeprecatedPlanTypeContainerProvider> oldPlanTypeContainerProvider;

  /**
   * Each argument is a concrete factory class stored under its Provider type, so get() can resolve
   * it only when called.
   */
  public GooglePlayGetPurchasedProductsRepositoryFactory_Factory(
      GooglePlayPlatformPurchaseProvider_Factory platformPurchaseProvider,
      ActivePlanTypeContainerProvider_Factory planTypeContainerProvider,
      DeprecatedPlanTypeContainerProvider_Factory oldPlanTypeContainerProvider) {
    this.platformPurchaseProvider = platformPurchaseProvider;
    this.planTypeContainerProvider = planTypeContainerProvider;
    this.oldPlanTypeContainerProvider = oldPlanTypeContainerProvider;
  }

  @Override
  public GooglePlayGetPurchasedProductsRepositoryFactory get() {
    // Builds a fresh repository factory on every call, with dependencies requested again from each
    // provider.
    return new GooglePlayGetPurchasedProductsRepositoryFactory(platformPurchaseProvider.get(), planTypeContainerProvider.get(), oldPlanTypeContainerProvider.get());
  }
}
