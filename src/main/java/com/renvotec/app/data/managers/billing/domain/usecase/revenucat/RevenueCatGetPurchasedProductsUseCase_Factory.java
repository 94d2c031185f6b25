/*
 * Assembles a RevenueCatGetPurchasedProductsUseCase from the RevenueCat customer-info repository,
 * an owner-purchased-products repository and a customer-info mapper. The three providers are
 * stored at construction and resolved only inside get(), where one value from each goes, in that
 * order, into the use case constructor.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.revenucat;

import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper;
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper_Factory;
import com.renvotec.app.data.managers.billing.domain.repository.OwnerPurchasedProductsRepository;
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RevenueCatGetPurchasedProductsUseCase_Factory implements Factory<RevenueCatGetPurchasedProductsUseCase> {
  public final Provider<RevenueCatCustomerInfoRepository> customerInfoRepositoryProvider;

  /**
   * Declared as a javax.inject.Provider although the constructor takes a dagger.internal.Provider;
   * the assignment compiles only because the latter is a subtype of the former.
   */
  public final Provider<OwnerPurchasedProductsRepository> ownerPurchasedProductsRepositoryProvider;

  public final Provider<? extends RevenueCatCustomerInfoMapper> customerInfoMapperProvider;

  public RevenueCatGetPurchasedProductsUseCase_Factory(
      Provider<RevenueCatCustomerInfoRepository> customerInfoRepositoryProvider,
      dagger.internal.Provider<OwnerPurchasedProductsRepository> ownerPurchasedProductsRepositoryProvider,
      RevenueCatCustomerInfoMapper_Factory customerInfoMapperProvider) {
    this.customerInfoRepositoryProvider = customerInfoRepositoryProvider;
    this.ownerPurchasedProductsRepositoryProvider = ownerPurchasedProductsRepositoryProvider;
    this.customerInfoMapperProvider = customerInfoMapperProvider;
  }

  @Override
  public RevenueCatGetPurchasedProductsUseCase get() {
    // Every call resolves all three providers afresh, so whether the dependencies are shared
    // depends on those providers, not on this factory.
    return new RevenueCatGetPurchasedProductsUseCase(customerInfoRepositoryProvider.get(), ownerPurchasedProductsRepositoryProvider.get(), customerInfoMapperProvider.get());
  }
}
