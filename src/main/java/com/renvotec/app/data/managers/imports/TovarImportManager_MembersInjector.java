/*
 * Dagger-generated members injector for TovarImportManager; its injectMembers does nothing with
 * the instance.
 */
package com.renvotec.app.data.managers.imports;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TovarImportManager_MembersInjector implements MembersInjector<TovarImportManager> {
  @Override
  public void injectMembers(TovarImportManager instance) {
  }
}
