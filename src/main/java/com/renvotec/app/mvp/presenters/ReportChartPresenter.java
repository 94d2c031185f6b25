/*
 * Presents a report chart. On first attach it titles the view from the manager's chart report, or
 * from the table report when no chart report is set. executeReport() picks a report the same way
 * and runs a ReportSaveTask with id 2 on a background thread. ReportChartLoader receives the
 * result together with the chosen report, ReportChartConsumer receives errors, and
 * ReportChartAction runs on disposal. The loading flag blocks overlapping runs.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.managers.ReportSaveTask;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.mvp.views.ReportChartView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class ReportChartPresenter extends BasePresenter<ReportChartView> {

    @Inject
    public ReportChartViewData viewData;
    @Inject
    public ReportManager reportManager;

    public ReportChartPresenter() {
        StockApp.getInstance().getAppComponent().injectReportChartPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        // Falls back to the table report when no chart report is set
        Report report = reportManager.chartReport;
        if (report == null) {
            report = reportManager.tableReport;
        }
        // With neither report set, the view keeps its current title.
        if (report != null) {
            getViewState().setViewTitle(report.title);
        }
    }

    public final void executeReport() {
        // The report tag is logged under restore_report before any check, so the log shows skipped
        // calls as well.
        Log.d("restore_report", "execute report tag = " + reportManager.reportTag);
        Report report = reportManager.chartReport;
        if (report == null) {
            report = reportManager.tableReport;
        }

        // With no report, or while a run is in progress, the method returns before showing
        // progress, so the view state is unchanged.
        if (report == null || loading) return;

        loading = true;

        getViewState().showProgress();
        // The task runs on Schedulers.io(). Results come back on the Android main thread so the
        // consumers can touch the view.
        ReportSaveTask task = new ReportSaveTask(reportManager, 2);
        Single observed = new SingleCreate<>(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // ReportChartAction runs only when the observer is disposed; a normal success or error
        // does not trigger it.
        Single single = new SingleDoOnDispose<>(observed, new ReportChartAction(this, 0));
        ConsumerSingleObserver observer =
                new ConsumerSingleObserver<>(new ReportChartLoader(this, report),
                        new ReportChartConsumer(this, 0));
        single.subscribe(observer);
        // The observer is registered with the presenter, so it can be disposed together with the
        // presenter's other subscriptions.
        addDisposable(observer);
    }
}
