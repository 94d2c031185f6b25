/*
 * Provides OwnerPurchasedProductsRepository by returning the ownerPurchasedProductsRepository
 * property of the GetBillingServiceFactory obtained from the delegate on each call.
 */
package com.renvotec.app.di.modules

import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.repository.OwnerPurchasedProductsRepository
import dagger.internal.DaggerGenerated
import dagger.internal.DelegateFactory
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideOwnerPurchasedProductsRepositoryFactory(
  billingServiceFactory: DelegateFactory<GetBillingServiceFactory>
) : Factory<OwnerPurchasedProductsRepository> {
  /**
   * A DelegateFactory sits behind this Provider, allowing wiring before its target is bound. The
   * target must be in place before get runs.
   */
  @JvmField
  val billingServiceFactory: Provider<GetBillingServiceFactory> = billingServiceFactory

  override fun get(): OwnerPurchasedProductsRepository =
      billingServiceFactory.get().ownerPurchasedProductsRepository
}
