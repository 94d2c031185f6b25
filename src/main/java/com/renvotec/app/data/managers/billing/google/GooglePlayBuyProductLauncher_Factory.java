/*
 * Supplies a new GooglePlayBuyProductLauncher on each get(), built from the BillingClientRunner
 * that the billing module's runner factory provides.
 */
package com.renvotec.app.data.managers.billing.google;

import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideBillingClientRunnerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class GooglePlayBuyProductLauncher_Factory implements Factory<GooglePlayBuyProductLauncher> {
  public final Provider runnerProvider;

  public GooglePlayBuyProductLauncher_Factory(BillingModule_Companion_ProvideBillingClientRunnerFactory runnerProvider) {
    this.runnerProvider = runnerProvider;
  }

  @Override
  public final GooglePlayBuyProductLauncher get() {
    // The runner is fetched again on every call. The cast assumes the module factory returns a
    // BillingClientRunner; any other type throws ClassCastException.
    BillingClientRunner runner = (BillingClientRunner) runnerProvider.get();
    return new GooglePlayBuyProductLauncher(runner);
  }
}
