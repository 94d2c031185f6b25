/*
 * RxJava Action that ends a loading phase of a PrintOnlineListPresenter: run clears the
 * presenter's loading flag and tells its view state to close the progress indicator.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintOnlineListView;

import io.reactivex.functions.Action;

public final class PrintOnlineListLoadingAction implements Action {
    /**
     * Kept for the switch in run, where 0 and every other value lead to the same two steps.
     */
    public final int actionId;
    public final PrintOnlineListPresenter presenter;

    public PrintOnlineListLoadingAction(PrintOnlineListPresenter presenter, int actionId) {
        this.actionId = actionId;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                PrintOnlineListPresenter presenter = this.presenter;
                presenter.loading = false;
                ((PrintOnlineListView) presenter.getViewState()).closeProgress();
                return;
            }
            default: {
                PrintOnlineListPresenter presenter = this.presenter;
                presenter.loading = false;
                ((PrintOnlineListView) presenter.getViewState()).closeProgress();
                return;
            }
        }
    }
}
