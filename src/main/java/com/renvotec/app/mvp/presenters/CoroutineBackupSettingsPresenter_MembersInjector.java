/*
 * Dagger-generated MembersInjector for CoroutineBackupSettingsPresenter; its injectMembers sets no
 * fields, so passing an instance through it changes nothing.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CoroutineBackupSettingsPresenter_MembersInjector implements MembersInjector<CoroutineBackupSettingsPresenter> {
  @Override
  public void injectMembers(CoroutineBackupSettingsPresenter instance) {
  }
}
