/*
 * Dagger members injector for ReportChartPresenter. It keeps one provider per injected field.
 * injectMembers fetches a ReportChartViewData and a ReportManager and assigns them to the
 * presenter's public fields through the static inject methods, viewData first. Each static setter
 * can also be called on its own to set a single field.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ReportChartPresenter_MembersInjector implements MembersInjector<ReportChartPresenter> {

  private final Provider<ReportChartViewData> viewDataProvider;
  private final Provider<ReportManager> reportManagerProvider;

  public ReportChartPresenter_MembersInjector(Provider<ReportChartViewData> viewDataProvider,
      Provider<ReportManager> reportManagerProvider) {
    this.viewDataProvider = viewDataProvider;
    this.reportManagerProvider = reportManagerProvider;
  }

  @Override
  public void injectMembers(ReportChartPresenter instance) {
    // The providers are queried on every call, so their Dagger scopes decide whether presenters
    // share the view data and the manager.
    injectViewData(instance, viewDataProvider.get());
    injectReportManager(instance, reportManagerProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.mvp.presenters.ReportChartPresenter.viewData")
  public static void injectViewData(ReportChartPresenter instance, ReportChartViewData viewData) {
    instance.viewData = viewData;
  }

  @InjectedFieldSignature("com.renvotec.app.mvp.presenters.ReportChartPresenter.reportManager")
  public static void injectReportManager(ReportChartPresenter instance, ReportManager reportManager) {
    instance.reportManager = reportManager;
  }
}
