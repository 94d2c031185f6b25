/*
 * Dagger-generated members injector for CloudCustomColumn; its injectMembers does nothing with the
 * instance.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudCustomColumn_MembersInjector implements MembersInjector<CloudCustomColumn> {
  @Override
  public void injectMembers(CloudCustomColumn instance) {
  }
}
