/*
 * Dagger members injector for CloudRecoverPresenter; its injectMembers sets nothing, leaving every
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
public final class CloudRecoverPresenter_MembersInjector implements MembersInjector<CloudRecoverPresenter> {
  @Override
  public void injectMembers(CloudRecoverPresenter instance) {
  }
}
