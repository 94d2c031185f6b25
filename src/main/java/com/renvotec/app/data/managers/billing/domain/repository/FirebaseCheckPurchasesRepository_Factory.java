/*
 * Creates FirebaseCheckPurchasesRepository objects for Dagger and gives each one the cache value
 * its provider returns.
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
public final class FirebaseCheckPurchasesRepository_Factory implements Factory<FirebaseCheckPurchasesRepository> {
  public final Provider cacheProvider;

  // Accepts Dagger's internal Provider type, which must also be a javax.inject.Provider because it
  // is stored in such a field. Whether repositories share one cache depends on what that provider
  // returns.
  public FirebaseCheckPurchasesRepository_Factory(dagger.internal.Provider cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public FirebaseCheckPurchasesRepository get() {
    return new FirebaseCheckPurchasesRepository((FirebaseMaxUserCountCache) cacheProvider.get());
  }
}
