/*
 * Dagger members injector for CloudProfileListPresenter; its injectMembers sets nothing, leaving
 * every field of the given instance as it was.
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
public final class CloudProfileListPresenter_MembersInjector implements MembersInjector<CloudProfileListPresenter> {
  @Override
  public void injectMembers(CloudProfileListPresenter instance) {
  }
}
