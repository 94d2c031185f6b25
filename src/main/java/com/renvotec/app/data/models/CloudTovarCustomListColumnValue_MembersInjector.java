/*
 * Dagger members injector for CloudTovarCustomListColumnValue whose constructor and injectMembers
 * are empty, so it leaves the instance unchanged.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarCustomListColumnValue_MembersInjector implements MembersInjector<CloudTovarCustomListColumnValue> {
  public CloudTovarCustomListColumnValue_MembersInjector() {
  }

  @Override
  public void injectMembers(CloudTovarCustomListColumnValue instance) {
  }
}
