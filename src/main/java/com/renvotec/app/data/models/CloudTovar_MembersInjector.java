/*
 * Member injector for CloudTovar whose injectMembers does nothing, so injecting through it leaves
 * the instance unchanged.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CloudTovar_MembersInjector implements MembersInjector<CloudTovar> {
  @Override
  public void injectMembers(CloudTovar instance) {
    // This is intentionally empty.
  }
}
