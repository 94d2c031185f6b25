/*
 * Dagger members injector for CloudProfilePresenter; its injectMembers sets nothing, leaving every
 * field of the given instance as it was.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CloudProfilePresenter_MembersInjector implements MembersInjector<CloudProfilePresenter> {
  @Override
  public void injectMembers(CloudProfilePresenter instance) {
  }
}
