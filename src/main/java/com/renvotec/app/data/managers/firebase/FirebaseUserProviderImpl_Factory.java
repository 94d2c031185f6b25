/*
 * Dagger-annotated factory type for FirebaseUserProviderImpl, with no fields or constructor
 * arguments and a get method that returns no instance.
 */
package com.renvotec.app.data.managers.firebase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirebaseUserProviderImpl_Factory implements Factory<FirebaseUserProviderImpl> {
  @Override
  public FirebaseUserProviderImpl get() {
    throw null;
  }
}
