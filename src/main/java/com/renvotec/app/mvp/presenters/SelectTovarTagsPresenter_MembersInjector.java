/*
 * Dagger members injector for SelectTovarTagsPresenter; its injectMembers body is empty, so a call
 * leaves the given instance unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectTovarTagsPresenter_MembersInjector implements MembersInjector<SelectTovarTagsPresenter> {
  @Override
  public void injectMembers(SelectTovarTagsPresenter instance) {
  }
}
