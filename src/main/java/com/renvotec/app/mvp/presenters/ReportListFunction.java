/*
 * Chains report loading for ReportListPresenter. A true value from the earlier step starts a
 * ReportTableLoader over the presenter's viewData and this report, wrapped in SingleCreate. A
 * false value skips the load.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import app.report.async.ReportTableLoader;

/**
 * Maps a Boolean from an earlier step to the next Single. Mode only picks the third
 * ReportTableLoader argument: 1 for mode 0, and 0 for any other mode.
 */
public final class ReportListFunction implements Function {
    public final int mode;
    public final ReportListPresenter presenter;
    public final Report report;

    public ReportListFunction(ReportListPresenter presenter, Report report, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.report = report;
    }

    @Override
    public final Object apply(Object obj) {
        // Unboxing the emitted Boolean throws NullPointerException if obj is null.
        Boolean value = (Boolean) obj;
        switch (this.mode) {
            case 0: {
                Single single;
                if (value) {
                    // viewData is read when apply runs, not at construction, so the loader fills
                    // whatever view data the presenter holds at that moment.
                    ReportTableViewData viewData = presenter.viewData;
                    ReportTableLoader task = new ReportTableLoader(viewData, report, 1);
                    single = new SingleCreate<>(task);
                } else {
                    // Emitting FALSE instead of an error keeps the chain going, so the downstream
                    // consumer still runs and can tell that nothing was loaded.
                    single = Single.just(Boolean.FALSE);
                }
                return single;
            }
            default: {
                Single single;
                if (value) {
                    ReportTableViewData viewData = presenter.viewData;
                    ReportTableLoader task = new ReportTableLoader(viewData, report, 0);
                    single = new SingleCreate<>(task);
                } else {
                    single = Single.just(Boolean.FALSE);
                }
                return single;
            }
        }
    }
}
