/*
 * Drives the report list. On first attach it shows progress and passes a ReportSaveTask with id 0
 * to rxManager, which delivers the result to ReportListResultConsumer. openReport either sends the
 * report to the view so conditions can be entered, or selects it in the manager, runs the table
 * and chart strategies on it, logs the open and asks the view to execute it.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.managers.ReportSaveTask;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;
import com.renvotec.app.mvp.views.ReportListView;
import com.renvotec.app.utils.EventsUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class ReportListPresenter extends BasePresenter<ReportListView> {

    @Inject
    public ReportTableViewData viewData;
    @Inject
    public ReportManager reportManager;

    public ReportListPresenter() {
        StockApp.getInstance().getAppComponent().injectReportListPresenter(this);
    }

    public final void openReport(Report report, boolean book) {
        // When book is true, only the conditions are shown; nothing is selected, executed or
        // logged on this path.
        if (book) {
            getViewState().setConditions(report);
        } else {
            // Selection happens before the null checks, because selectReport is what sets
            // tableReport and chartReport, which are read next.
            reportManager.selectReport(report.reportName);

            // Either report may be null after selection; each one that is present runs its
            // strategy on the opened report.
            if (reportManager.tableReport != null) {
                reportManager.tableReport.strategy
                        .execute(report);
            }

            if (reportManager.chartReport != null) {
                reportManager.chartReport.strategy
                        .execute(report);
            }

            EventsUtils.logSelectContent("open_report", "Open report " + report.reportName, "view_report");
            getViewState().executeReport(report);
        }
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showProgress();
        ReportSaveTask task = new ReportSaveTask(reportManager, 0);
        SingleCreate create = new SingleCreate<>(task);
        rxManager.subscribeSingle(create, new ReportListResultConsumer(this, 0));
    }
}
