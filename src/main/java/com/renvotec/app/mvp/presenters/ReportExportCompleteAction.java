/*
 * Completion action for the report export presenter. Every kind clears the loading flag. Kind 0
 * and every kind other than 1 also close the progress view, so those branches behave the same.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class ReportExportCompleteAction implements Action {
    public final int kind;
    public final ReportExportPresenter presenter;

    public ReportExportCompleteAction(ReportExportPresenter presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ReportExportPresenter reportExportPresenter = presenter;
                reportExportPresenter.loading = false;
                reportExportPresenter.getViewState().closeProgress();
                return;
            // Kind 1 leaves the progress view open.
            case 1:
                presenter.loading = false;
                return;
            default:
                ReportExportPresenter reportExportPresenter2 = presenter;
                reportExportPresenter2.loading = false;
                reportExportPresenter2.getViewState().closeProgress();
                return;
        }
    }
}
