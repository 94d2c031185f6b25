/*
 * Dagger-generated MembersInjector for CoroutineCloudUserListPresenter; its injectMembers sets no
 * fields, so passing an instance through it changes nothing.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CoroutineCloudUserListPresenter_MembersInjector implements MembersInjector<CoroutineCloudUserListPresenter> {
  @Override
  public void injectMembers(CoroutineCloudUserListPresenter instance) {
  }
}
