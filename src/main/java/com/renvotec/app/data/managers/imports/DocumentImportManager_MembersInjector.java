/*
 * Member injector for DocumentImportManager; its injectMembers body is empty and leaves the
 * instance unchanged.
 */
package com.renvotec.app.data.managers.imports;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DocumentImportManager_MembersInjector implements MembersInjector<DocumentImportManager> {
  @Override
  public void injectMembers(DocumentImportManager instance) {
  }
}
