/*
 * Dagger MembersInjector for DocumentWriteObject. The empty injectMembers leaves both repository
 * fields of the instance as they were.
 */
package com.renvotec.app.data.models.exports.impl;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DocumentWriteObject_MembersInjector implements MembersInjector<DocumentWriteObject> {
  @Override
  public void injectMembers(DocumentWriteObject instance) {
  }


}
