/*
 * Provides GetPurchasedProductsRepositoryFactory by taking the purchasedProductsRepositoryFactory
 * property from whatever GetBillingServiceFactory the delegate currently returns.
 */
package com.renvotec.app.di.modules

import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.factory.GetPurchasedProductsRepositoryFactory
import dagger.internal.DaggerGenerated
import dagger.internal.DelegateFactory
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideGetPurchasedProductsRepositoryFactoryFactory(
  billingServiceFactory: DelegateFactory<GetBillingServiceFactory>
) : Factory<GetPurchasedProductsRepositoryFactory> {
  /**
   * This is typed as Provider but backed by a DelegateFactory, which lets it be wired before its
   * target exists. The target must be set before get is called.
   */
  @JvmField
  val billingServiceFactory: Provider<GetBillingServiceFactory> = billingServiceFactory

  override fun get(): GetPurchasedProductsRepositoryFactory =
      billingServiceFactory.get().purchasedProductsRepositoryFactory
}
