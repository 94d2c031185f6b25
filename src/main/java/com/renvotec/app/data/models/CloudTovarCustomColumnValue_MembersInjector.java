/*
 * Dagger members injector for CloudTovarCustomColumnValue whose injectMembers sets no field, so
 * passing an instance through it leaves that instance unchanged.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarCustomColumnValue_MembersInjector implements MembersInjector<CloudTovarCustomColumnValue> {
  public CloudTovarCustomColumnValue_MembersInjector() {
  }

  @Override
  public void injectMembers(CloudTovarCustomColumnValue instance) {
  }
}
