/*
 * Dagger members injector for CloudTovarCustomColumn; its constructor and injectMembers are empty,
 * so it changes nothing on the instance.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarCustomColumn_MembersInjector implements MembersInjector<CloudTovarCustomColumn> {
  public CloudTovarCustomColumn_MembersInjector() {
  }

  @Override
  public void injectMembers(CloudTovarCustomColumn instance) {
  }
}
