/*
 * Dagger-generated members injector for CloudContragent; its injectMembers body is empty.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudContragent_MembersInjector implements MembersInjector<CloudContragent> {
  @Override
  public void injectMembers(CloudContragent instance) {
  }
}
