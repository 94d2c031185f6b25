/*
 * Dagger members injector for DocumentLines; its injectMembers method writes nothing to the
 * instance passed in.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DocumentLines_MembersInjector implements MembersInjector<DocumentLines> {
  @Override
  public void injectMembers(DocumentLines instance) {
  }
}
