/*
 * Dagger members injector for StoresInfoPresenter; the empty injectMembers leaves the instance,
 * including its repository field, unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class StoresInfoPresenter_MembersInjector implements MembersInjector<StoresInfoPresenter> {
  @Override
  public void injectMembers(StoresInfoPresenter instance) {
  }
}
