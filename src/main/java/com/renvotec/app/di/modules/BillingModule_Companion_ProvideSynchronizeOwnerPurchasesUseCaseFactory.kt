/*
 * Provides SynchronizeOwnerPurchasesUseCase by taking synchronizeOwnerPurchasesUseCase from the
 * GetBillingServiceFactory the delegate returns, asking the delegate again on every get call.
 */
package com.renvotec.app.di.modules

import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.usecase.SynchronizeOwnerPurchasesUseCase
import dagger.internal.DaggerGenerated
import dagger.internal.DelegateFactory
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideSynchronizeOwnerPurchasesUseCaseFactory(
  billingServiceFactory: DelegateFactory<GetBillingServiceFactory>
) : Factory<SynchronizeOwnerPurchasesUseCase> {
  /**
   * Backed by a DelegateFactory, so this can be wired before its target exists. The target has to
   * be set before any get call.
   */
  @JvmField
  val billingServiceFactory: Provider<GetBillingServiceFactory> = billingServiceFactory

  override fun get(): SynchronizeOwnerPurchasesUseCase =
      billingServiceFactory.get().synchronizeOwnerPurchasesUseCase
}
