/*
 * Dagger factory for DocumentPaymentsRepository whose get method runs throw null and therefore
 * raises NullPointerException on every call.
 */
package com.renvotec.app.data.repos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DocumentPaymentsRepository_Factory implements Factory<DocumentPaymentsRepository> {
  @Override
  public final DocumentPaymentsRepository get() {
    throw null;
  }
}
