/*
 * Provides FirebaseFirestore to Dagger by returning FirebaseFirestore.getInstance() on each get
 * call.
 */
package com.renvotec.app.di.modules

import com.google.firebase.firestore.FirebaseFirestore
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class BillingModule_Companion_ProvideFirebaseFirestoreFactory : Factory<FirebaseFirestore> {
  override fun get(): FirebaseFirestore = FirebaseFirestore.getInstance()

  public companion object {
    // Because the factory holds no state, one shared object serves every create call instead of a
    // new factory being built each time.
    private val INSTANCE: BillingModule_Companion_ProvideFirebaseFirestoreFactory =
        BillingModule_Companion_ProvideFirebaseFirestoreFactory()

    @JvmStatic
    public fun create(): BillingModule_Companion_ProvideFirebaseFirestoreFactory = INSTANCE
  }
}
