/*
 * Dagger factory for TovarTagRepository, carrying the scope and qualifier metadata annotations and
 * the single get method of Factory.
 */
package com.renvotec.app.data.repos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TovarTagRepository_Factory implements Factory<TovarTagRepository> {
  @Override
  public final TovarTagRepository get() {
    throw null;
  }
}
