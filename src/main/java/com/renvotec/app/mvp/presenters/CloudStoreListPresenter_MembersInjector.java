/*
 * Dagger members injector for CloudStoreListPresenter; its injectMembers sets nothing, leaving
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
public final class CloudStoreListPresenter_MembersInjector implements MembersInjector<CloudStoreListPresenter> {
  @Override
  public void injectMembers(CloudStoreListPresenter instance) {
  }
}
