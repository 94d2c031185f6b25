/*
 * Dagger factory type for TransactionManager, carrying Dagger's generated, scope and qualifier
 * metadata annotations.
 */
package com.renvotec.app.data.managers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransactionManager_Factory implements Factory<TransactionManager> {
  @Override
  public TransactionManager get() {
    throw null;
  }
}
