/*
 * Dagger-generated MembersInjector for ContrasPresenter; its injectMembers sets no fields and
 * leaves the instance unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ContrasPresenter_MembersInjector implements MembersInjector<ContrasPresenter> {
  @Override
  public void injectMembers(ContrasPresenter instance) {
  }
}
