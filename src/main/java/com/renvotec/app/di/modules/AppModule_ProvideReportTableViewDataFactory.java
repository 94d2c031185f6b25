package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideReportTableViewDataFactory implements Factory<ReportTableViewData> {
  public final AppModule module;

  public AppModule_ProvideReportTableViewDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ReportTableViewData get() {
    ReportTableViewData viewData = new ReportTableViewData();
    // Title rows, rows and summary rows each get their own empty list, so a fresh table holds no data and
    // shares no list with other tables.
    viewData.titleRows = new ArrayList<>();
    viewData.rowHeaders = new ArrayList<>();
    viewData.summaryRows = new ArrayList<>();
    return viewData;
  }
}
