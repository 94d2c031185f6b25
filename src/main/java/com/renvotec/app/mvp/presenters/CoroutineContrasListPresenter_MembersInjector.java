/*
 * Dagger-generated MembersInjector for CoroutineContrasListPresenter; its injectMembers sets no
 * fields, so an instance passed through it is unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CoroutineContrasListPresenter_MembersInjector implements MembersInjector<CoroutineContrasListPresenter> {
  @Override
  public void injectMembers(CoroutineContrasListPresenter instance) {
  }
}
