/*
 * Builds a CloudReportManager behind the ReportManager type and gives it empty report and
 * chart-report lists plus a new ReportsProvider. It then reloads reports and clears tableReport
 * before returning.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.CloudReportManager;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.providers.ReportsProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideReportManagerFactory implements Factory<ReportManager> {
  public final AppModule module;

  public AppModule_ProvideReportManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ReportManager get() {
    ReportManager reportManager = new CloudReportManager();
    reportManager.reports = new ArrayList<>();
    reportManager.chartReports = new ArrayList<>();
    // A new ReportsProvider is created for each manager, so managers from separate get() calls do
    // not share one.
    reportManager.reportsProvider = new ReportsProvider();
    // reloadReports() runs after the lists and ReportsProvider are assigned, so it can use them.
    // tableReport is cleared afterwards.
    reportManager.reloadReports();
    // Because the clear comes after reloadReports, any table report set while reloading is
    // dropped, and the manager is always returned with tableReport null.
    reportManager.tableReport = null;
    return reportManager;
  }
}
