/*
 * Dagger factory for TovarRepository, with the scope and qualifier metadata annotations and the
 * single get method that Factory requires.
 */
package com.renvotec.app.data.repos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TovarRepository_Factory implements Factory<TovarRepository> {
  @Override
  public final TovarRepository get() {
    throw null;
  }
}
