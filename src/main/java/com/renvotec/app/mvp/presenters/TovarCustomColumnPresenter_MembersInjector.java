/*
 * Dagger members injector for TovarCustomColumnPresenter; its injectMembers is empty and sets
 * nothing on the given instance.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarCustomColumnPresenter_MembersInjector implements MembersInjector<TovarCustomColumnPresenter> {
  @Override
  public void injectMembers(TovarCustomColumnPresenter instance) {
  }
}
