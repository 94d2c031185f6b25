/*
 * Assembles a RevenueCatRestorePurchaseUseCase from the RevenueCat customer-info repository and a
 * customer-info mapper, both held as providers. Construction does no work beyond storing them;
 * get() resolves each one once and builds the use case.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.revenuecat;

import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper;
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper_Factory;
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RevenueCatRestorePurchaseUseCase_Factory implements Factory<RevenueCatRestorePurchaseUseCase> {
  public final Provider<RevenueCatCustomerInfoRepository> customerInfoRepositoryProvider;

  /**
   * The wildcard bound lets the concrete RevenueCatCustomerInfoMapper_Factory from the constructor
   * be stored as a general mapper provider.
   */
  public final Provider<? extends RevenueCatCustomerInfoMapper> customerInfoMapperProvider;

  public RevenueCatRestorePurchaseUseCase_Factory(
      Provider<RevenueCatCustomerInfoRepository> customerInfoRepositoryProvider,
      RevenueCatCustomerInfoMapper_Factory customerInfoMapperProvider) {
    this.customerInfoRepositoryProvider = customerInfoRepositoryProvider;
    this.customerInfoMapperProvider = customerInfoMapperProvider;
  }

  @Override
  public RevenueCatRestorePurchaseUseCase get() {
    // The repository comes first and the mapper second, matching the parameter order of the use
    // case constructor.
    return new RevenueCatRestorePurchaseUseCase(customerInfoRepositoryProvider.get(), customerInfoMapperProvider.get());
  }
}
