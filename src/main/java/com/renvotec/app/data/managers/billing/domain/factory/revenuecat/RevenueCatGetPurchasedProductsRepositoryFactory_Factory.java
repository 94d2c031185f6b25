/*
 * Dagger Factory for the RevenueCat purchased-products repository factory. At each call, get()
 * resolves the platform purchase provider and the customer info mapper, then builds a new
 * repository factory from them through newInstance.
 */
package com.renvotec.app.data.managers.billing.domain.factory.revenuecat;

import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper;
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper_Factory;
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatPlatformPurchaseProvider;
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatPlatformPurchaseProvider_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No warning suppression is needed here, as both constructor parameters are concrete _Factory
 * types that fit the wildcard Provider fields.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RevenueCatGetPurchasedProductsRepositoryFactory_Factory implements Factory<RevenueCatGetPurchasedProductsRepositoryFactory> {
  public final Provider<? extends RevenueCatPlatformPurchaseProvider> platformPurchaseProvider;

  public final Provider<? extends RevenueCatCustomerInfoMapper> mapperProvider;

  public RevenueCatGetPurchasedProductsRepositoryFactory_Factory(
      RevenueCatPlatformPurchaseProvider_Factory platformPurchaseProvider,
      RevenueCatCustomerInfoMapper_Factory mapperProvider) {
    this.platformPurchaseProvider = platformPurchaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RevenueCatGetPurchasedProductsRepositoryFactory get() {
    // Both providers are resolved on every call; calling newInstance directly with instances
    // bypasses them.
    return newInstance(platformPurchaseProvider.get(), mapperProvider.get());
  }

  /**
   * A plain constructor call with no provider involved.
   */
  public static RevenueCatGetPurchasedProductsRepositoryFactory newInstance(RevenueCatPlatformPurchaseProvider platformPurchase, RevenueCatCustomerInfoMapper mapper) {
    return new RevenueCatGetPurchasedProductsRepositoryFactory(platformPurchase, mapper);
  }
}
