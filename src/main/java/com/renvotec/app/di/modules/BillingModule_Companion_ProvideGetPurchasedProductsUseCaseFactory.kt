/*
 * Provides GetPurchasedProductsUseCase by reading purchasedProductsUseCase from the
 * GetBillingServiceFactory behind a DelegateFactory. It then checks the value for null before
 * returning it.
 */
package com.renvotec.app.di.modules

import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import dagger.internal.DaggerGenerated
import dagger.internal.DelegateFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideGetPurchasedProductsUseCaseFactory(
  billingServiceFactory: DelegateFactory<GetBillingServiceFactory>
) : Factory<GetPurchasedProductsUseCase> {
  /**
   * This is backed by a DelegateFactory, so it can be created ahead of its target. Calls to get
   * depend on that target having been set first.
   */
  @JvmField
  val billingServiceFactory: Provider<GetBillingServiceFactory> = billingServiceFactory

  /**
   * The delegate is queried anew on each call. The use case passes through
   * Preconditions.checkNotNullFromProvides before it is returned, and nothing is kept.
   */
  override fun get(): GetPurchasedProductsUseCase {
    val purchasedProductsUseCase = billingServiceFactory.get().purchasedProductsUseCase
    // A null use case makes this call throw a NullPointerException, so the failure shows up here
    // instead of in whatever consumes the value.
    Preconditions.checkNotNullFromProvides(purchasedProductsUseCase)
    return purchasedProductsUseCase
  }
}
