/*
 * Resets ReportTablePresenter after a load by clearing loading and closing progress, with the same
 * effect for mode 0 and every other mode. ReportTableLoader attaches mode 1 as a dispose action,
 * so this also runs when that subscription is disposed.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class ReportTableCompleteAction implements Action {
    public final int mode;
    public final ReportTablePresenter presenter;

    public ReportTableCompleteAction(ReportTablePresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
            default:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                return;
        }
    }
}
