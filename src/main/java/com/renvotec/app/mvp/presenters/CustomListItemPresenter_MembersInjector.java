/*
 * Dagger-generated MembersInjector for CustomListItemPresenter; its injectMembers sets no fields
 * and leaves the instance unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CustomListItemPresenter_MembersInjector implements MembersInjector<CustomListItemPresenter> {
  @Override
  public void injectMembers(CustomListItemPresenter instance) {
  }
}
