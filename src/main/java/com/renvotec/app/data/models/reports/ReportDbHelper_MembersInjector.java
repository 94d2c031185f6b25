/*
 * Dagger-generated injector for ReportDbHelper. Its injectMembers is empty, so stockDbHelper is
 * not set through this injector.
 */
package com.renvotec.app.data.models.reports;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ReportDbHelper_MembersInjector implements MembersInjector<ReportDbHelper> {
  public ReportDbHelper_MembersInjector() {
  }

  @Override
  public void injectMembers(ReportDbHelper instance) {
  }
}
