/*
 * Returns a CloudReportChartViewData typed as ReportChartViewData, with its entries, dimension,
 * indicator, sort and limiting-option lists each set to a new empty ArrayList.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.reports.viewdata.CloudReportChartViewData;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideReportChartViewDataFactory implements Factory<ReportChartViewData> {
  public final AppModule module;

  public AppModule_ProvideReportChartViewDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ReportChartViewData get() {
    ReportChartViewData viewData = new CloudReportChartViewData();
    // Each list gets its own instance, so chart view data objects never share lists, and code that
    // adds entries or columns needs no null check.
    viewData.entries = new ArrayList<>();
    viewData.dimensionColumns = new ArrayList<>();
    viewData.indicatorColumns = new ArrayList<>();
    viewData.sortColumns = new ArrayList<>();
    viewData.limitingOptions = new ArrayList<>();
    return viewData;
  }
}
