/*
 * Dagger members injector for TovarCustomColumnsListPresenter whose injectMembers has an empty
 * body, so calling it leaves the instance unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarCustomColumnsListPresenter_MembersInjector implements MembersInjector<TovarCustomColumnsListPresenter> {
  @Override
  public void injectMembers(TovarCustomColumnsListPresenter instance) {
  }
}
