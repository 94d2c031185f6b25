/*
 * Dagger members injector for BackupOperation; its injectMembers body is empty, so injection
 * changes no field of the instance.
 */
package com.renvotec.app.data.models.backup;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BackupOperation_MembersInjector implements MembersInjector<BackupOperation> {
  @Override
  public void injectMembers(BackupOperation instance) {
  }
}
