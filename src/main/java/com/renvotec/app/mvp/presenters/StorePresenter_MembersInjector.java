/*
 * Dagger members injector for StorePresenter; injectMembers has an empty body and sets no fields.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class StorePresenter_MembersInjector implements MembersInjector<StorePresenter> {
  @Override
  public void injectMembers(StorePresenter instance) {
  }
}
