/*
 * Starts and chains the two-stage load of a report chart for ReportChartPresenter. accept takes a
 * Boolean go-ahead; if it is true and a report is set, it builds a Single that runs a
 * TaskDispatcher on the io scheduler, feeds that Boolean into apply on a second loader, and
 * delivers the final Boolean on the main thread to ReportChartConsumer. apply starts the second
 * stage, a TaskDispatcher over the report headers, or passes false straight through. The
 * subscription is registered with the presenter through addDisposable, and disposing it runs
 * ReportChartAction.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import app.tasks.TaskDispatcher;

public final class ReportChartLoader implements Consumer, Function {
    public final ReportChartPresenter presenter;
    public final Report report;

    public ReportChartLoader(ReportChartPresenter reportChartPresenter, Report report) {
        this.presenter = reportChartPresenter;
        this.report = report;
    }

    @Override
    public void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        ReportChartPresenter reportChartPresenter = this.presenter;
        reportChartPresenter.loading = false;
        // A false go-ahead ends here with progress closed and no load started.
        if (!bool.booleanValue()) {
            reportChartPresenter.getViewState().closeProgress();
            return;
        }
        // loading was cleared just above, so this guard passes here and the flag is set again for
        // the new load.
        if (!reportChartPresenter.loading) {
            Report report = this.report;
            // With no report there is nothing to load; the loading flag stays false and progress
            // is not closed.
            if (report == null) {
                return;
            }
            reportChartPresenter.loading = true;
            ReportChartViewData reportChartViewData = reportChartPresenter.viewData;
            String reportName = report.reportName;
            ReportConditions conditions = report.getConditions();
            String reportStrategyGroupType = report.strategy.getTitle();
            reportChartViewData.getClass();
            // First stage: chart data from the report's name, its query's tag as the view key, and conditions.
            // flatMap then hands its result to a new loader for the same report.
            Single single = new SingleCreate<>(new app.attachments.tasks.TaskDispatcher(reportChartViewData, reportName, reportStrategyGroupType, conditions, 2));
            Scheduler scheduler = Schedulers.io();
            // Both the subscription and the first result stay on io, so the flatMap into apply and
            // its second task start off the main thread.
            Single observed = single.subscribeOn(scheduler).observeOn(scheduler);
            ReportChartLoader reportChartLoader = new ReportChartLoader(reportChartPresenter, report);
            SingleFlatMap singleFlatMap = new SingleFlatMap(observed, reportChartLoader);
            // Only the final Boolean moves to the main thread, where ReportChartConsumer updates
            // the view.
            Single observedOnMain = singleFlatMap.observeOn(AndroidSchedulers.mainThread());
            ReportChartAction reportChartAction = new ReportChartAction(reportChartPresenter, 2);
            SingleDoOnDispose singleDoOnDispose = new SingleDoOnDispose(observedOnMain, reportChartAction);
            ReportChartConsumer reportChartConsumer = new ReportChartConsumer(reportChartPresenter, 3);
            ReportChartConsumer reportChartConsumer2 = new ReportChartConsumer(reportChartPresenter, 4);
            ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(reportChartConsumer, reportChartConsumer2);
            singleDoOnDispose.subscribe(consumerSingleObserver);
            // Registering the observer lets the presenter dispose it, which also triggers
            // ReportChartAction type 2 through SingleDoOnDispose.
            reportChartPresenter.addDisposable(consumerSingleObserver);
        }
    }

    @Override
    public Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        ReportChartPresenter reportChartPresenter = this.presenter;
        reportChartPresenter.getClass();
        // A true value runs the second task over the headers of this loader's report; a false
        // value skips it and emits FALSE, so the view is not updated.
        if (bool.booleanValue()) {
            ReportChartViewData reportChartViewData = reportChartPresenter.viewData;
            ArrayList arrayList = this.report.headers;
            reportChartViewData.getClass();
            return new SingleCreate<>(new TaskDispatcher(2, reportChartViewData, arrayList));
        }
        return Single.just(Boolean.FALSE);
    }
}
