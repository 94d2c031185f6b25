/*
 * Assembles a RevenuCatSynchronizeOwnerPurchasesUseCase from four dependencies: an
 * authorization-state observer, the RevenueCat customer-info repository, a factory for
 * products-full-info repositories and a customer-info mapper. The constructor only stores the
 * providers, and nothing is resolved until get(). That method pulls one value from each provider
 * and passes them by position to the use case constructor.
 */
package com.renvotec.app.data.managers.billing.domain.usecase.revenucat;

import com.renvotec.app.data.auth.AuthorizationStateObserver;
import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory;
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper;
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper_Factory;
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RevenuCatSynchronizeOwnerPurchasesUseCase_Factory implements Factory<RevenuCatSynchronizeOwnerPurchasesUseCase> {
  public final Provider<AuthorizationStateObserver> authorizationStateObserverProvider;

  public final Provider<RevenueCatCustomerInfoRepository> customerInfoRepositoryProvider;

  /**
   * The constructor accepts the concrete
   * BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory, and the wildcard
   * bound lets it sit here as a provider of any GetProductsFullInfoRepositoryFactory subtype; the
   * mapper field below works the same way.
   */
  public final Provider<? extends GetProductsFullInfoRepositoryFactory> productsFullInfoRepositoryFactoryProvider;

  public final Provider<? extends RevenueCatCustomerInfoMapper> customerInfoMapperProvider;

  public RevenuCatSynchronizeOwnerPurchasesUseCase_Factory(
      Provider<AuthorizationStateObserver> authorizationStateObserverProvider,
      Provider<RevenueCatCustomerInfoRepository> customerInfoRepositoryProvider,
      BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory productsFullInfoRepositoryFactoryProvider,
      RevenueCatCustomerInfoMapper_Factory customerInfoMapperProvider) {
    this.authorizationStateObserverProvider = authorizationStateObserverProvider;
    this.customerInfoRepositoryProvider = customerInfoRepositoryProvider;
    this.productsFullInfoRepositoryFactoryProvider = productsFullInfoRepositoryFactoryProvider;
    this.customerInfoMapperProvider = customerInfoMapperProvider;
  }

  @Override
  public RevenuCatSynchronizeOwnerPurchasesUseCase get() {
    // Java evaluates these arguments left to right, so on every call the four providers are
    // queried in this order, once each.
    return new RevenuCatSynchronizeOwnerPurchasesUseCase(authorizationStateObserverProvider.get(), customerInfoRepositoryProvider.get(), productsFullInfoRepositoryFactoryProvider.get(), customerInfoMapperProvider.get());
  }
}
