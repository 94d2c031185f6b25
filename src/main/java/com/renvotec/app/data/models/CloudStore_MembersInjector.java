/*
 * Dagger MembersInjector for CloudStore; injectMembers has an empty body, so calling it leaves
 * every field of the instance as it was.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudStore_MembersInjector implements MembersInjector<CloudStore> {
  public CloudStore_MembersInjector() {
  }

  @Override
  public void injectMembers(CloudStore instance) {
  }
}
