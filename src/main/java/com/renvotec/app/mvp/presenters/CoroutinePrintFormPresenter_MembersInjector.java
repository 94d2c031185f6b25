/*
 * Dagger-generated MembersInjector for CoroutinePrintFormPresenter; its injectMembers sets no
 * fields, so an instance passed through it is unchanged.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CoroutinePrintFormPresenter_MembersInjector implements MembersInjector<CoroutinePrintFormPresenter> {
  @Override
  public void injectMembers(CoroutinePrintFormPresenter instance) {
  }
}
