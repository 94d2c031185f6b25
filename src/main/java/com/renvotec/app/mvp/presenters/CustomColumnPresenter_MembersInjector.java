/*
 * Dagger-generated MembersInjector for CustomColumnPresenter; its injectMembers sets no fields and
 * leaves the instance unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CustomColumnPresenter_MembersInjector implements MembersInjector<CustomColumnPresenter> {
  @Override
  public void injectMembers(CustomColumnPresenter instance) {
  }
}
