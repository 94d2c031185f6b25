/*
 * Assembles a GooglePlayBillingCheckManager from three dependency sources each time get() is
 * called. The billing client runner and the platform purchase provider are resolved at once. The
 * purchases checker is wrapped in a Lazy, so it is only built when the manager first asks for it.
 */
package com.renvotec.app.data.managers.billing.google;

import com.renvotec.app.data.managers.billing.domain.processor.CommonBillingPurchasesChecker_Factory;
import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider;
import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider_Factory;
import com.renvotec.app.data.managers.billing.domain.usecase.google.BillingClientRunner;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideBillingClientRunnerFactory;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class GooglePlayBillingCheckManager_Factory implements Factory<GooglePlayBillingCheckManager> {
  public final Provider runnerProvider;

  public final Provider checkerProvider;

  public final Provider purchaseProvider;

  /**
   * The constructor fixes concrete factory types, while the fields store them as raw Provider, so
   * get() must cast each result.
   */
  public GooglePlayBillingCheckManager_Factory(BillingModule_Companion_ProvideBillingClientRunnerFactory runnerProvider,
      CommonBillingPurchasesChecker_Factory checkerProvider,
      GooglePlayPlatformPurchaseProvider_Factory purchaseProvider) {
    this.runnerProvider = runnerProvider;
    this.checkerProvider = checkerProvider;
    this.purchaseProvider = purchaseProvider;
  }

  @Override
  public final GooglePlayBillingCheckManager get() {
    BillingClientRunner runner = (BillingClientRunner) runnerProvider.get();
    // DoubleCheck.lazy memoizes: the checker factory runs at most once per Lazy, on its first
    // get(), and later calls return that same instance. Each call of this get() makes a new Lazy,
    // so separate managers do not share a checker.
    dagger.internal.Provider checker = Providers.asDaggerProvider(checkerProvider);
    Lazy lazyChecker = DoubleCheck.lazy(checker);
    GooglePlayPlatformPurchaseProvider platformPurchaseProvider = (GooglePlayPlatformPurchaseProvider) purchaseProvider.get();
    return new GooglePlayBillingCheckManager(runner, lazyChecker, platformPurchaseProvider);
  }
}
