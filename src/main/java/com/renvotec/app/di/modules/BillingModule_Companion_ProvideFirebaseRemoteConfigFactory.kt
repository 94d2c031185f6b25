/*
 * Provides FirebaseRemoteConfig to Dagger, returning FirebaseRemoteConfig.getInstance() whenever
 * get is called.
 */
package com.renvotec.app.di.modules

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideFirebaseRemoteConfigFactory : Factory<FirebaseRemoteConfig> {
  override fun get(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

  public companion object {
    // This factory has no fields, so create always hands back this same object rather than
    // building a new factory per request.
    private val INSTANCE: BillingModule_Companion_ProvideFirebaseRemoteConfigFactory =
        BillingModule_Companion_ProvideFirebaseRemoteConfigFactory()

    @JvmStatic
    public fun create(): BillingModule_Companion_ProvideFirebaseRemoteConfigFactory = INSTANCE
  }
}
