/*
 * Supplies GetBillingServiceFactory to Dagger. Each get call takes a
 * CommonGetBillingServiceFactoryCreator from the creator provider and passes it to
 * bindGetPlansUseCaseFactory. That method reads the creator's billing provider and returns the
 * factory from one of three providers held on the creator.
 */
package com.renvotec.app.di.modules

import com.renvotec.app.data.managers.billing.domain.factory.CommonGetBillingServiceFactoryCreator
import com.renvotec.app.data.managers.billing.domain.factory.CommonGetBillingServiceFactoryCreator_Factory
import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_BindGetPlansUseCaseFactoryFactory(
  creator: CommonGetBillingServiceFactoryCreator_Factory
) : Factory<GetBillingServiceFactory> {
  /**
   * The creator is fetched through this provider on every get call rather than being captured once
   * at construction.
   */
  @JvmField
  val creator: Provider<CommonGetBillingServiceFactoryCreator> = creator

  override fun get(): GetBillingServiceFactory = bindGetPlansUseCaseFactory(creator.get())

  public companion object {
    // Picks the billing service factory by the ordinal of the current billing provider
    @JvmStatic
    public fun bindGetPlansUseCaseFactory(impl: CommonGetBillingServiceFactoryCreator):
        GetBillingServiceFactory = when (impl.getBillingProvider().ordinal) {
          // Only the matching branch calls get on its provider, so for ordinal 1 only
          // revenueCatGetBillingServiceFactory is asked; any ordinal above 2 throws
          // NoWhenBranchMatchedException.
          0 -> impl.googlePlayGetBillingServiceFactory.get()
          1 -> impl.revenueCatGetBillingServiceFactory.get()
          2 -> impl.stubGetBillingServiceFactory.get()
          else -> throw NoWhenBranchMatchedException()
        }
  }
}
