/*
 * Member injector for ImportManager; its injectMembers body is empty and changes nothing.
 */
package com.renvotec.app.data.managers.imports;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ImportManager_MembersInjector implements MembersInjector<ImportManager> {
  @Override
  public void injectMembers(ImportManager instance) {
  }
}
