/*
 * Provides RestrictionProductIdProviderFactory by reading restrictionProductIdProviderFactory from
 * the GetBillingServiceFactory the delegate yields at call time.
 */
package com.renvotec.app.di.modules

import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import dagger.internal.DaggerGenerated
import dagger.internal.DelegateFactory
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideRestrictionProductIdProviderFactoryFactory(
  billingServiceFactory: DelegateFactory<GetBillingServiceFactory>
) : Factory<RestrictionProductIdProviderFactory> {
  /**
   * The field is declared as Provider but holds a DelegateFactory, whose target must be assigned
   * before get is first used.
   */
  @JvmField
  val billingServiceFactory: Provider<GetBillingServiceFactory> = billingServiceFactory

  override fun get(): RestrictionProductIdProviderFactory =
      billingServiceFactory.get().restrictionProductIdProviderFactory
}
