/*
 * Dagger factory for TovarGroupRepository, carrying the scope and qualifier metadata annotations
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
public final class TovarGroupRepository_Factory implements Factory<TovarGroupRepository> {
  @Override
  public final TovarGroupRepository get() {
    throw null;
  }
}
