/*
 * Completion action for ReportChartPresenter that clears the loading flag and closes the progress
 * view; types 0, 1 and the default run identical steps.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class ReportChartAction implements Action {
    public final int type;
    public final ReportChartPresenter presenter;

    public ReportChartAction(ReportChartPresenter reportChartPresenter, int i) {
        this.type = i;
        this.presenter = reportChartPresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ReportChartPresenter reportChartPresenter = this.presenter;
                reportChartPresenter.loading = false;
                reportChartPresenter.getViewState().closeProgress();
                return;
            case 1:
                ReportChartPresenter reportChartPresenter2 = this.presenter;
                reportChartPresenter2.loading = false;
                reportChartPresenter2.getViewState().closeProgress();
                return;
            // ReportChartLoader attaches type 2 through doOnDispose, so this also runs when the
            // chart subscription is disposed before it finishes.
            default:
                ReportChartPresenter reportChartPresenter3 = this.presenter;
                reportChartPresenter3.loading = false;
                reportChartPresenter3.getViewState().closeProgress();
                return;
        }
    }
}
