/*
 * Provides a BillingClientRunner to Dagger, built from a Context taken from contextProvider.
 */
package com.renvotec.app.di.modules

import android.content.Context
import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideBillingClientRunnerFactory(
  @JvmField val contextProvider: Provider<Context>
) : Factory<BillingClientRunner> {
  /**
   * Each call pulls the Context anew and builds a new runner, and this factory stores neither of
   * them.
   */
  override fun get(): BillingClientRunner = BillingClientRunner(contextProvider.get())
}
