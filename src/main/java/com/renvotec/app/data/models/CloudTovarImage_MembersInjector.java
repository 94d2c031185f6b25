/*
 * Member injector for CloudTovarImage whose injectMembers does nothing, so injecting through it
 * leaves the instance unchanged.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarImage_MembersInjector implements MembersInjector<CloudTovarImage> {
  @Override
  public void injectMembers(CloudTovarImage instance) {
    // This is intentionally empty.
  }
}
