/*
 * Dagger members injector for CommonSettingsFragment; its injectMembers does nothing, so no field
 * of the fragment is set through it.
 */
package com.renvotec.app.ui.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CommonSettingsFragment_MembersInjector implements MembersInjector<CommonSettingsFragment> {
  @Override
  public void injectMembers(CommonSettingsFragment instance) {
  }
}
