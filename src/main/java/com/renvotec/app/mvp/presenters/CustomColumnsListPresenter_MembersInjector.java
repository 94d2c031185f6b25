/*
 * Dagger-generated MembersInjector for CustomColumnsListPresenter; its injectMembers sets no
 * fields, so passing an instance through it changes nothing.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CustomColumnsListPresenter_MembersInjector implements MembersInjector<CustomColumnsListPresenter> {
  @Override
  public void injectMembers(CustomColumnsListPresenter instance) {
  }
}
