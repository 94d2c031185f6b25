/*
 * Dagger MembersInjector for BackupSettingsFragment with an empty injectMembers, so an injected
 * fragment is left exactly as passed in.
 */
package com.renvotec.app.ui.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BackupSettingsFragment_MembersInjector implements MembersInjector<BackupSettingsFragment> {
  @Override
  public void injectMembers(BackupSettingsFragment instance) {
  }
}
