/*
 * Dagger factory for ContrasRepository; its get method ends in throw null, so calling it raises
 * NullPointerException.
 */
package com.renvotec.app.data.repos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContrasRepository_Factory implements Factory<ContrasRepository> {
  @Override
  public final ContrasRepository get() {
    throw null;
  }
}
