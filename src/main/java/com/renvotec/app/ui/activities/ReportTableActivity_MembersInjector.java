/*
 * Dagger members injector for ReportTableActivity. Its injectMembers body is empty, so applying it
 * leaves every field of the instance unchanged.
 */
package com.renvotec.app.ui.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ReportTableActivity_MembersInjector implements MembersInjector<ReportTableActivity> {

  @Override
  public void injectMembers(ReportTableActivity instance) {
  }

}
