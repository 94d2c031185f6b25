/*
 * Dagger members injector for CloudFileSettingsFragment; its injectMembers body is empty, so
 * calling it changes no field.
 */
package com.renvotec.app.ui.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudFileSettingsFragment_MembersInjector implements MembersInjector<CloudFileSettingsFragment> {

  @Override
  public void injectMembers(CloudFileSettingsFragment instance) {
  }
}
