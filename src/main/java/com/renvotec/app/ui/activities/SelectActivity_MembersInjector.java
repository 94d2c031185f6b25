/*
 * Dagger members injector for SelectActivity; its empty injectMembers sets no fields on the
 * instance.
 */
package com.renvotec.app.ui.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectActivity_MembersInjector implements MembersInjector<SelectActivity> {

  @Override
  public void injectMembers(SelectActivity instance) {
  }

}
