/*
 * Creates FirebaseGetBillingServiceUseCase instances for Dagger, giving each one the
 * FirebaseRemoteConfig returned by the billing module's remote config factory.
 */
package com.renvotec.app.data.managers.billing.domain.usecase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideFirebaseRemoteConfigFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebaseGetBillingServiceUseCase_Factory implements Factory<FirebaseGetBillingServiceUseCase> {
  public final Provider remoteConfigProvider;

  // Only the module factory is stored here, and FirebaseRemoteConfig is fetched from it each time
  // get() runs. Whether use cases share one config object is therefore decided by that factory.
  public FirebaseGetBillingServiceUseCase_Factory(
      BillingModule_Companion_ProvideFirebaseRemoteConfigFactory remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public FirebaseGetBillingServiceUseCase get() {
    return new FirebaseGetBillingServiceUseCase((FirebaseRemoteConfig) remoteConfigProvider.get());
  }
}
