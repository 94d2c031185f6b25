/*
 * Dagger factory for DocumentLines, marked with the DaggerGenerated, ScopeMetadata and
 * QualifierMetadata annotations that Dagger reads.
 */
package com.renvotec.app.data.models;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DocumentLines_Factory implements Factory<DocumentLines> {
  @Override
  public final DocumentLines get() {
    throw null;
  }
}
