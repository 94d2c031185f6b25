/*
 * Provides BillingCheckManager by returning the billingCheckManager property of the
 * GetBillingServiceFactory that the delegate supplies on each call.
 */
package com.renvotec.app.di.modules

import com.renvotec.app.data.managers.billing.BillingCheckManager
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
class BillingModule_Companion_ProvidesBillingCheckManagerFactory(
  billingServiceFactory: DelegateFactory<GetBillingServiceFactory>
) : Factory<BillingCheckManager> {
  /**
   * The DelegateFactory behind this field must have its target assigned before get is called.
   */
  @JvmField
  val billingServiceFactory: Provider<GetBillingServiceFactory> = billingServiceFactory

  override fun get(): BillingCheckManager =
      billingServiceFactory.get().billingCheckManager
}
