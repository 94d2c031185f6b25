/*
 * Dagger members injector for the visibility settings view. Its injectMembers is empty, so it
 * assigns nothing, including the @Inject repository field.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TovarCustomColumnsVisibilitySettingsView_MembersInjector implements MembersInjector<TovarCustomColumnsVisibilitySettingsView> {

  @Override
  public void injectMembers(TovarCustomColumnsVisibilitySettingsView instance) {
  }
}
