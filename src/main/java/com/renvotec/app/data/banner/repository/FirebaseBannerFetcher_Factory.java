/*
 * Dagger factory that creates a FirebaseBannerFetcher from the FirebaseRemoteConfig supplied by
 * the billing module's provider factory. It keeps only that provider and builds a new fetcher on
 * every get() call.
 */
package com.renvotec.app.data.banner.repository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FirebaseBannerFetcher_Factory implements Factory<FirebaseBannerFetcher> {
  // This is held as a Provider, so the config is requested each time get() runs rather than once
  // at construction.
  public final Provider<FirebaseRemoteConfig> configProvider;

  public FirebaseBannerFetcher_Factory(
      BillingModule_Companion_ProvideFirebaseRemoteConfigFactory configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public FirebaseBannerFetcher get() {
    return new FirebaseBannerFetcher(configProvider.get());
  }
}
