/*
 * Runs report loading for ReportTablePresenter in two chained stages. accept, given true and a
 * report, starts the async ReportTableLoader with argument 1 on the io scheduler. It then
 * flat-maps into a new instance of this class whose apply starts the same loader with argument 0,
 * or passes FALSE through. The result is delivered on the Android main thread to
 * ReportTableConsumer modes 1 and 2. ReportTableCompleteAction mode 1 runs on disposal, and the
 * observer is registered with the presenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;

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


public final class ReportTableLoader implements Consumer, Function {
    public final ReportTablePresenter presenter;
    public final Report report;

    public ReportTableLoader(ReportTablePresenter presenter, Report report) {
        this.presenter = presenter;
        this.report = report;
    }

    @Override
    public void accept(Object obj) {
        Boolean value = (Boolean) obj;
        if (value) {
            Report report = this.report;
            // With true but a null report nothing starts, and the loading flag and progress view
            // are left as they are.
            if (report != null) {
                ReportTableViewData viewData = presenter.viewData;
                // Fully qualified because this class shares the simple name ReportTableLoader with
                // the async loader it wraps.
                app.report.async.ReportTableLoader task = new app.report.async.ReportTableLoader(viewData, report, 1);
                Single single = new SingleCreate<>(task);
                Scheduler scheduler = Schedulers.io();
                // Both the subscription and the result of the first stage are on io, so the
                // flatMap's apply and the second loader also start on an io thread rather than the
                // main thread.
                Single observed = single.subscribeOn(scheduler).observeOn(scheduler);
                ReportTableLoader loader = new ReportTableLoader(presenter, report);
                // Switching to the main thread only after both stages means the consumers can
                // update the view directly.
                Single observedOnMain = new SingleFlatMap<>(observed, loader).observeOn(AndroidSchedulers.mainThread());
                ReportTableCompleteAction disposeAction = new ReportTableCompleteAction(presenter, 1);
                Single withDispose = new SingleDoOnDispose<>(observedOnMain, disposeAction);
                ReportTableConsumer onSuccess = new ReportTableConsumer(presenter, 1);
                ReportTableConsumer onError = new ReportTableConsumer(presenter, 2);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                withDispose.subscribe(observer);
                // Registering the observer lets the presenter dispose the load, which triggers the
                // dispose action and clears loading.
                presenter.addDisposable(observer);
            }
        } else {
            presenter.loading = false;
            presenter.getViewState().closeProgress();
        }
    }

    @Override
    public Object apply(Object obj) {
        Boolean value = (Boolean) obj;
        Single single;
        if (value) {
            ReportTableViewData viewData = this.presenter.viewData;
            app.report.async.ReportTableLoader task = new app.report.async.ReportTableLoader(viewData, this.report, 0);
            single = new SingleCreate<>(task);
        } else {
            // FALSE skips the second loader, so ReportTableConsumer mode 1 closes progress without
            // setting the report view.
            single = Single.just(Boolean.FALSE);
        }
        return single;
    }
}
