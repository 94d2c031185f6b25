/*
 * Dagger Factory that builds a new CommonGetBillingServiceFactoryCreator on each get() call. The
 * use case is resolved from its provider at that moment. The Google Play, stub and RevenueCat
 * factory providers are handed over as Provider objects, so the creator decides when, and whether,
 * to obtain each billing service factory. No scope is declared, so any sharing of instances
 * depends on the providers held here.
 */
package com.renvotec.app.data.managers.billing.domain.factory;

import com.renvotec.app.data.managers.billing.domain.factory.google.GooglePlayGetBillingServiceFactory;
import com.renvotec.app.data.managers.billing.domain.factory.google.GooglePlayGetBillingServiceFactory_Factory;
import com.renvotec.app.data.managers.billing.domain.factory.revenuecat.RevenueCatGetBillingServiceFactory;
import com.renvotec.app.data.managers.billing.domain.factory.revenuecat.RevenueCatGetBillingServiceFactory_Factory;
import com.renvotec.app.data.managers.billing.domain.factory.stub.StubGetBillingServiceFactory;
import com.renvotec.app.data.managers.billing.domain.factory.stub.StubGetBillingServiceFactory_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.GetBillingServiceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonGetBillingServiceFactoryCreator_Factory implements Factory<CommonGetBillingServiceFactoryCreator> {
  public final Provider<GetBillingServiceUseCase> useCaseProvider;

  public final Provider<GooglePlayGetBillingServiceFactory> googlePlayFactoryProvider;

  public final Provider<StubGetBillingServiceFactory> stubFactoryProvider;

  public final Provider<RevenueCatGetBillingServiceFactory> revenueCatFactoryProvider;

  /**
   * The three billing factories arrive as their own factory classes and are stored in Provider
   * fields, which these classes implement, as the assignments show.
   */
  public CommonGetBillingServiceFactoryCreator_Factory(
      Provider<GetBillingServiceUseCase> useCaseProvider,
      GooglePlayGetBillingServiceFactory_Factory googlePlayFactoryProvider,
      StubGetBillingServiceFactory_Factory stubFactoryProvider,
      RevenueCatGetBillingServiceFactory_Factory revenueCatFactoryProvider) {
    this.useCaseProvider = useCaseProvider;
    this.googlePlayFactoryProvider = googlePlayFactoryProvider;
    this.stubFactoryProvider = stubFactoryProvider;
    this.revenueCatFactoryProvider = revenueCatFactoryProvider;
  }

  @Override
  public CommonGetBillingServiceFactoryCreator get() {
    // Only useCaseProvider.get() is called here; the other three providers are passed on
    // unresolved.
    return new CommonGetBillingServiceFactoryCreator(useCaseProvider.get(), googlePlayFactoryProvider, stubFactoryProvider, revenueCatFactoryProvider);
  }
}
