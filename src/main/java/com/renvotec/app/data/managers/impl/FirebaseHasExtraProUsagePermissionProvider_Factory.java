/*
 * Dagger factory that builds a FirebaseHasExtraProUsagePermissionProvider from two upstream
 * providers: one for the FirebaseFirestore instance and one for the user collection path provider.
 * Each get call asks both providers again and constructs a new instance, so any sharing depends on
 * what those providers return.
 */
package com.renvotec.app.data.managers.impl;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.managers.firebase.FirebaseUserCollectionPathProvider;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideFirebaseFirestoreFactory;
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideFirebaseUserCollectionPathProviderFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirebaseHasExtraProUsagePermissionProvider_Factory implements Factory<FirebaseHasExtraProUsagePermissionProvider> {
  /**
   * Stored as a raw Provider, so get must cast each result. A value of another type would fail at
   * that cast with a ClassCastException.
   */
  public final Provider firestoreProvider;

  public final Provider userCollectionPathProvider;

  public FirebaseHasExtraProUsagePermissionProvider_Factory(
      BillingModule_Companion_ProvideFirebaseFirestoreFactory firestoreProvider,
      BillingModule_Companion_ProvideFirebaseUserCollectionPathProviderFactory userCollectionPathProvider) {
    this.firestoreProvider = firestoreProvider;
    this.userCollectionPathProvider = userCollectionPathProvider;
  }

  @Override
  public FirebaseHasExtraProUsagePermissionProvider get() {
    FirebaseFirestore firestore = (FirebaseFirestore) firestoreProvider.get();
    FirebaseUserCollectionPathProvider collectionPathProvider = (FirebaseUserCollectionPathProvider) userCollectionPathProvider.get();
    return new FirebaseHasExtraProUsagePermissionProvider(firestore, collectionPathProvider);
  }
}
