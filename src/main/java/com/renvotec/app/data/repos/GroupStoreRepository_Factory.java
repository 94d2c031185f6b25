/*
 * Dagger factory type for GroupStoreRepository; its get method ends in throw null, so calling it
 * raises NullPointerException.
 */
package com.renvotec.app.data.repos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupStoreRepository_Factory implements Factory<GroupStoreRepository> {
  @Override
  public final GroupStoreRepository get() {
    throw null;
  }
}
