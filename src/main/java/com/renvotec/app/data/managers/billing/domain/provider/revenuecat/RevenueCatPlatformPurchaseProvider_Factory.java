/*
 * Supplies Dagger with RevenueCatPlatformPurchaseProvider instances, each built around a mapper
 * taken from the stored mapper factory when get() is called.
 */
package com.renvotec.app.data.managers.billing.domain.provider.revenuecat;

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
public final class RevenueCatPlatformPurchaseProvider_Factory implements Factory<RevenueCatPlatformPurchaseProvider> {
  public final Provider mapperProvider;

  public RevenueCatPlatformPurchaseProvider_Factory(
      RevenueCatCustomerInfoMapper_Factory mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RevenueCatPlatformPurchaseProvider get() {
    // Each call builds a new provider and also a new mapper, because the mapper factory's get()
    // caches nothing either.
    return new RevenueCatPlatformPurchaseProvider((RevenueCatCustomerInfoMapper) mapperProvider.get());
  }
}
