/*
 * Assembles a CombinedOwnerPurchasedProductsRepository from two sources, a function-backed
 * repository and a Firestore-backed one, each made by its own factory. The constructor only stores
 * the two factories, and no repository exists until get() runs.
 */
package com.renvotec.app.data.managers.billing.domain.repository;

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
public final class CombinedOwnerPurchasedProductsRepository_Factory implements Factory<CombinedOwnerPurchasedProductsRepository> {
  public final Provider firebaseRepositoryProvider;

  public final Provider firestoreRepositoryProvider;

  public CombinedOwnerPurchasedProductsRepository_Factory(
      FirebaseFunctionOwnerPurchasedProductsRepository_Factory firebaseRepositoryProvider,
      FirestoreOwnerPurchasedProductsRepository_Factory firestoreRepositoryProvider) {
    this.firebaseRepositoryProvider = firebaseRepositoryProvider;
    this.firestoreRepositoryProvider = firestoreRepositoryProvider;
  }

  @Override
  public CombinedOwnerPurchasedProductsRepository get() {
    // Both inner repositories are built again on every call, the function-backed one first, so two
    // calls never receive the same inner repository objects.
    return new CombinedOwnerPurchasedProductsRepository(
        (FirebaseFunctionOwnerPurchasedProductsRepository) firebaseRepositoryProvider.get(),
        (FirestoreOwnerPurchasedProductsRepository) firestoreRepositoryProvider.get());
  }
}
