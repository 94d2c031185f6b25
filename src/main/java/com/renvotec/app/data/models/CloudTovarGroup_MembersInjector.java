/*
 * Member injector for CloudTovarGroup whose injectMembers does nothing, so injecting through it
 * leaves the instance unchanged.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarGroup_MembersInjector implements MembersInjector<CloudTovarGroup> {
  @Override
  public void injectMembers(CloudTovarGroup instance) {
    // This is intentionally empty.
  }
}
