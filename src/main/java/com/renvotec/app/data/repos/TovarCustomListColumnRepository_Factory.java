/*
 * Dagger factory for TovarCustomListColumnRepository, with the scope and qualifier metadata
 * annotations and the single get method required by Factory.
 */
package com.renvotec.app.data.repos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TovarCustomListColumnRepository_Factory implements Factory<TovarCustomListColumnRepository> {
  @Override
  public final TovarCustomListColumnRepository get() {
    throw null;
  }
}
