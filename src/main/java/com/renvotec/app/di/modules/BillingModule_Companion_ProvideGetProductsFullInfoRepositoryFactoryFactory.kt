/*
 * Provides GetProductsFullInfoRepositoryFactory by reading productsFullInfoRepositoryFactory from
 * the GetBillingServiceFactory that the delegate yields. The delegate is asked again on each get
 * call.
 */
package com.renvotec.app.di.modules

import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.factory.GetProductsFullInfoRepositoryFactory
import dagger.internal.DaggerGenerated
import dagger.internal.DelegateFactory
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory(
  billingServiceFactory: DelegateFactory<GetBillingServiceFactory>
) : Factory<GetProductsFullInfoRepositoryFactory> {
  /**
   * This comes from a DelegateFactory, so the factory can be wired before its delegate is set. Get
   * must not run until that delegate has been assigned.
   */
  @JvmField
  val billingServiceFactory: Provider<GetBillingServiceFactory> = billingServiceFactory

  override fun get(): GetProductsFullInfoRepositoryFactory =
      billingServiceFactory.get().productsFullInfoRepositoryFactory
}
