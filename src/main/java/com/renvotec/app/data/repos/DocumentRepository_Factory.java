/*
 * Dagger factory for DocumentRepository; get consists of throw null, so calling it raises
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
public final class DocumentRepository_Factory implements Factory<DocumentRepository> {
  @Override
  public final DocumentRepository get() {
    throw null;
  }
}
