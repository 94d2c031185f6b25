/*
 * Dagger factory whose get throws a NullPointerException on every call, because throw null does
 * that, so it never yields a FirebaseAuthManager.
 */
package com.renvotec.app.data.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FirebaseAuthManager_Factory implements Factory<FirebaseAuthManager> {
  @Override
  public final FirebaseAuthManager get() {
    throw null;
  }
}
