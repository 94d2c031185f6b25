/*
 * Builds a RevenueCatBillingCheckManager on every get() call from seven dependency sources:
 * Android context, authorization observer, purchases checker, RevenueCat customer-info and product
 * repositories, user country provider and a Firebase max-user-count cache. Six are resolved
 * eagerly, in the order the constructor lists them. Only the purchases checker is handed over as a
 * Lazy.
 */
package com.renvotec.app.data.managers.billing.revenuecat;

import android.content.Context;

import com.renvotec.app.data.auth.AuthorizationStateObserver;
import com.renvotec.app.data.auth.UserCountryProvider;
import com.renvotec.app.data.auth.UserCountryProviderImpl_Factory;
import com.renvotec.app.data.managers.billing.domain.processor.CommonBillingPurchasesChecker_Factory;
import com.renvotec.app.data.managers.billing.domain.repository.FirebaseMaxUserCountCache;
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatCustomerInfoRepository;
import com.renvotec.app.data.managers.billing.domain.repository.revenuecat.RevenueCatProductsRepository;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class RevenueCatBillingCheckManager_Factory implements Factory<RevenueCatBillingCheckManager> {
  public final Provider contextProvider;

  public final Provider authObserverProvider;

  public final Provider checkerProvider;

  public final Provider customerInfoRepositoryProvider;

  public final Provider productsRepositoryProvider;

  public final Provider countryProvider;

  public final Provider maxUserCountCacheProvider;

  /**
   * Only the checker and country arguments are tied to concrete factory classes; the other five
   * accept any Provider. get() casts their results, so a provider of the wrong type only fails
   * when get() runs.
   */
  public RevenueCatBillingCheckManager_Factory(Provider contextProvider,
      Provider authObserverProvider,
      CommonBillingPurchasesChecker_Factory checkerProvider,
      Provider customerInfoRepositoryProvider,
      Provider productsRepositoryProvider,
      UserCountryProviderImpl_Factory countryProvider,
      Provider maxUserCountCacheProvider) {
    this.contextProvider = contextProvider;
    this.authObserverProvider = authObserverProvider;
    this.checkerProvider = checkerProvider;
    this.customerInfoRepositoryProvider = customerInfoRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.countryProvider = countryProvider;
    this.maxUserCountCacheProvider = maxUserCountCacheProvider;
  }

  @Override
  public final RevenueCatBillingCheckManager get() {
    Context context = (Context) contextProvider.get();
    AuthorizationStateObserver authObserver = (AuthorizationStateObserver) authObserverProvider.get();
    // Wrapping the checker in DoubleCheck.lazy delays building it until the manager first calls
    // get() on it, then returns that one cached instance. Each manager gets its own Lazy.
    dagger.internal.Provider checker = Providers.asDaggerProvider(checkerProvider);
    Lazy lazyChecker = DoubleCheck.lazy(checker);
    RevenueCatCustomerInfoRepository customerInfoRepository = (RevenueCatCustomerInfoRepository) customerInfoRepositoryProvider.get();
    RevenueCatProductsRepository productsRepository = (RevenueCatProductsRepository) productsRepositoryProvider.get();
    UserCountryProvider userCountryProvider = (UserCountryProvider) countryProvider.get();
    FirebaseMaxUserCountCache maxUserCountCache = (FirebaseMaxUserCountCache) maxUserCountCacheProvider.get();
    // Argument order must match the manager's constructor: context, observer, lazy checker,
    // customer info, products, country, cache.
    return new RevenueCatBillingCheckManager(context, authObserver, lazyChecker, customerInfoRepository, productsRepository, userCountryProvider, maxUserCountCache);
  }
}
