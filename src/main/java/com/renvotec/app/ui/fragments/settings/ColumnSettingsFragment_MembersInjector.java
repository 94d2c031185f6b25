/*
 * Dagger members injector for ColumnSettingsFragment. Its injectMembers assigns nothing, so the
 * fragment's fields are left as they are.
 */
package com.renvotec.app.ui.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ColumnSettingsFragment_MembersInjector implements MembersInjector<ColumnSettingsFragment> {
  @Override
  public void injectMembers(ColumnSettingsFragment instance) {
  }
}
