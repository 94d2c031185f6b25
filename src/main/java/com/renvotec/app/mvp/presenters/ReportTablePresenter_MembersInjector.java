/*
 * Dagger members injector for ReportTablePresenter. It keeps a provider for ReportTableViewData
 * and one for ReportManager. injectMembers passes one value from each to the static setters,
 * viewData first, which write the presenter's public fields directly. Each setter also works alone
 * for a single field.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ReportTablePresenter_MembersInjector implements MembersInjector<ReportTablePresenter> {

  private final Provider<ReportTableViewData> viewDataProvider;
  private final Provider<ReportManager> reportManagerProvider;

  public ReportTablePresenter_MembersInjector(Provider<ReportTableViewData> viewDataProvider,
      Provider<ReportManager> reportManagerProvider) {
    this.viewDataProvider = viewDataProvider;
    this.reportManagerProvider = reportManagerProvider;
  }

  @Override
  public void injectMembers(ReportTablePresenter instance) {
    // Each injection calls get() on both providers, so their Dagger scope decides whether this
    // presenter shares table view data with the report list.
    injectViewData(instance, viewDataProvider.get());
    injectReportManager(instance, reportManagerProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.mvp.presenters.ReportTablePresenter.viewData")
  public static void injectViewData(ReportTablePresenter instance, ReportTableViewData viewData) {
    instance.viewData = viewData;
  }

  @InjectedFieldSignature("com.renvotec.app.mvp.presenters.ReportTablePresenter.reportManager")
  public static void injectReportManager(ReportTablePresenter instance, ReportManager reportManager) {
    instance.reportManager = reportManager;
  }
}
