/*
 * Dagger members injector for DownloadOperation; its injectMembers body is empty, so injection
 * changes no field of the instance.
 */
package com.renvotec.app.data.models.backup;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DownloadOperation_MembersInjector implements MembersInjector<DownloadOperation> {
  @Override
  public void injectMembers(DownloadOperation instance) {
  }
}
