/*
 * Dagger members injector for RestoreOperation; its injectMembers body is empty, so injection
 * changes no field of the instance.
 */
package com.renvotec.app.data.models.backup;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RestoreOperation_MembersInjector implements MembersInjector<RestoreOperation> {
  @Override
  public void injectMembers(RestoreOperation instance) {
  }
}
