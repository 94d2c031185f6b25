/*
 * Completion action for DocPaymentsPresenter. Mode 0 clears loading and closes progress, and any
 * other mode reloads the payments.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class DocPaymentsCompleteAction implements Action {
    public final int mode;
    public final DocPaymentsPresenter presenter;

    public DocPaymentsCompleteAction(DocPaymentsPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                return;
            // This branch leaves the loading flag and the progress view as they are.
            default:
                presenter.loadPayments();
                return;
        }
    }
}
