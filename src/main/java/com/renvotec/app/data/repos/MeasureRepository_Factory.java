/*
 * Dagger factory for MeasureRepository, carrying the scope and qualifier metadata annotations and
 * the single get method that the Factory interface requires.
 */
package com.renvotec.app.data.repos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeasureRepository_Factory implements Factory<MeasureRepository> {
  @Override
  public final MeasureRepository get() {
    throw null;
  }
}
