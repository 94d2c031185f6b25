/*
 * Member injector for CloudTovarTag whose injectMembers does nothing, so injecting through it
 * leaves the instance unchanged.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovarTag_MembersInjector implements MembersInjector<CloudTovarTag> {
  @Override
  public void injectMembers(CloudTovarTag instance) {
    // This is intentionally empty.
  }
}
