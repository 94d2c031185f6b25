/*
 * Declares the Dagger factory for FirebaseMaxUserCountForceInterceptorRepository. It keeps no
 * provider fields and declares no constructor, so Java's default no-argument constructor applies.
 */
package com.renvotec.app.data.managers.billing.domain.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebaseMaxUserCountForceInterceptorRepository_Factory implements Factory<FirebaseMaxUserCountForceInterceptorRepository> {
  // Always fails with a NullPointerException.
  @Override
  public FirebaseMaxUserCountForceInterceptorRepository get() {
    throw null;
  }
}
