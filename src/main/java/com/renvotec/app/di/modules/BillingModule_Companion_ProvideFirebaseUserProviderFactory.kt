/*
 * Provides FirebaseUserProvider to Dagger by first obtaining the FirebaseAuth instance and then
 * building a FirebaseUserProviderImpl.
 */
package com.renvotec.app.di.modules

import com.google.firebase.auth.FirebaseAuth
import com.renvotec.app.data.managers.firebase.FirebaseUserProvider
import com.renvotec.app.data.managers.firebase.FirebaseUserProviderImpl
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideFirebaseUserProviderFactory : Factory<FirebaseUserProvider> {
  override fun get(): FirebaseUserProvider {
    // Initializes the FirebaseAuth instance before the provider is created
    FirebaseAuth.getInstance()
    // The FirebaseAuth result is not kept, and a new provider with no constructor arguments is
    // built on every get call.
    return FirebaseUserProviderImpl()
  }

  class InstanceHolder
}
