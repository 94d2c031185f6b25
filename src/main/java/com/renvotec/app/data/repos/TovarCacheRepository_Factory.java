/*
 * Dagger factory for TovarCacheRepository, carrying the scope and qualifier metadata annotations
 * and the single get method of Factory.
 */
package com.renvotec.app.data.repos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TovarCacheRepository_Factory implements Factory<TovarCacheRepository> {
  @Override
  public final TovarCacheRepository get() {
    throw null;
  }
}
