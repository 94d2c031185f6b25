/*
 * Presents a report table. On first attach it titles the view from the manager's table report.
 * executeReport() runs a ReportSaveTask with id 1 on a background thread, hands the result and the
 * report to ReportTableLoader and errors to ReportTableConsumer, and runs
 * ReportTableCompleteAction if the subscription is disposed. Unlike the chart presenter, it uses
 * only tableReport and has no fallback to the chart report.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.managers.ReportSaveTask;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;
import com.renvotec.app.mvp.views.ReportTableView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class ReportTablePresenter extends BasePresenter<ReportTableView> {

    @Inject
    public ReportTableViewData viewData;
    @Inject
    public ReportManager reportManager;

    public ReportTablePresenter() {
        StockApp.getInstance().getAppComponent().injectReportTablePresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        Report report = reportManager.tableReport;
        // With no table report selected, the view keeps its current title.
        if (report != null) {
            getViewState().setViewTitle(report.title);
        }
    }

    public final void executeReport() {
        // The tag is logged before the checks, so calls that return early also leave a log line.
        Log.d("restore_report", "execute report tag = " + reportManager.reportTag);

        Report report = reportManager.tableReport;
        // With no report, or while a run is in progress, the method returns before showing
        // progress, so the view state is unchanged.
        if (report == null || loading) return;

        loading = true;

        getViewState().showProgress();

        // The task runs on Schedulers.io() and delivers on the Android main thread, so the loader and
        // consumer can update the view.
        ReportSaveTask task = new ReportSaveTask(reportManager, 1);
        Single observed = new SingleCreate<>(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // ReportTableCompleteAction runs only on disposal, not after a normal result or error.
        Single single = new SingleDoOnDispose<>(observed, new ReportTableCompleteAction(this, 0));
        ConsumerSingleObserver observer =
                new ConsumerSingleObserver<>(new ReportTableLoader(this, report),
                        new ReportTableConsumer(this, 0));
        single.subscribe(observer);
        // The observer is registered with the presenter, so it can be disposed along with the
        // presenter's other subscriptions.
        addDisposable(observer);
    }
}
