/*
 * Dagger members injector for ReportChartActivity. injectMembers takes an instance and assigns no
 * fields.
 */
package com.renvotec.app.ui.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ReportChartActivity_MembersInjector implements MembersInjector<ReportChartActivity> {

  @Override
  public void injectMembers(ReportChartActivity instance) {
  }
}
