/*
 * Dagger MembersInjector for ExcelColumnListAdapter; injectMembers assigns nothing, so the adapter
 * keeps the fields its own constructor sets.
 */
package com.renvotec.app.ui.adapters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ExcelColumnListAdapter_MembersInjector implements MembersInjector<ExcelColumnListAdapter> {

  @Override
  public void injectMembers(ExcelColumnListAdapter instance) {
  }
}
