/*
 * Handles the report list stream. Kind 0 gives the emitted list to the view and closes progress.
 * Other kinds treat the value as a Throwable, clear loading, show it in a crash dialog and close
 * progress.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ReportListResultConsumer implements Consumer {
    public final int kind;
    public final ReportListPresenter presenter;

    public ReportListResultConsumer(ReportListPresenter reportListPresenter, int i) {
        this.kind = i;
        this.presenter = reportListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // The success branch does not reset loading itself; only the error branch below does.
            case 0:
                List list = (List) obj;
                ReportListPresenter reportListPresenter = this.presenter;
                reportListPresenter.getViewState().getReportList(list);
                reportListPresenter.getViewState().closeProgress();
                return;
            // Any kind other than 0 casts the value to Throwable, so these instances must be used
            // as error consumers.
            default:
                Throwable th = (Throwable) obj;
                ReportListPresenter reportListPresenter2 = this.presenter;
                reportListPresenter2.loading = false;
                reportListPresenter2.getViewState().showCrashDialog(th);
                reportListPresenter2.getViewState().closeProgress();
                return;
        }
    }
}
