/*
 * Dagger members injector for Document, whose injectMembers sets nothing on the given instance.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class Document_MembersInjector implements MembersInjector<Document> {
  @Override
  public void injectMembers(Document instance) {
  }
}
