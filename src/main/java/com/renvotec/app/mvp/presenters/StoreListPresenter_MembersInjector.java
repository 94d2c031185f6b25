/*
 * Dagger members injector for StoreListPresenter with an empty injectMembers, so calling it
 * changes nothing on the instance.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class StoreListPresenter_MembersInjector implements MembersInjector<StoreListPresenter> {
  @Override
  public void injectMembers(StoreListPresenter instance) {
  }
}
