/*
 * Dagger members injector for TovarBatchListPresenter; injectMembers does nothing, leaving every
 * field as it was.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarBatchListPresenter_MembersInjector implements MembersInjector<TovarBatchListPresenter> {
  @Override
  public void injectMembers(TovarBatchListPresenter instance) {
  }
}
