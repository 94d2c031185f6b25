/*
 * Builds GooglePlayPlatformPurchaseProvider for Dagger. get() takes a BillingClientRunner from
 * BillingModule's provider-method factory and passes it to newInstance. The factory keeps no
 * instance, so each get() creates a new purchase provider.
 */
package com.renvotec.app.data.managers.billing.domain.provider.google;

import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideBillingClientRunnerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GooglePlayPlatformPurchaseProvider_Factory implements Factory<GooglePlayPlatformPurchaseProvider> {
  /**
   * Typed exactly as Provider<BillingClientRunner> and filled from the module's companion factory.
   */
  public final Provider<BillingClientRunner> billingClientRunnerProvider;

  public GooglePlayPlatformPurchaseProvider_Factory(
      BillingModule_Companion_ProvideBillingClientRunnerFactory billingClientRunnerProvider) {
    this.billingClientRunnerProvider = billingClientRunnerProvider;
  }

  @Override
  public GooglePlayPlatformPurchaseProvider get() {
    // The runner is resolved again on every call.
    return newInstance(billingClientRunnerProvider.get());
  }

  public static GooglePlayPlatformPurchaseProvider newInstance(BillingClientRunner billingClientRunner) {
    return new GooglePlayPlatformPurchaseProvider(billingClientRunner);
  }
}
