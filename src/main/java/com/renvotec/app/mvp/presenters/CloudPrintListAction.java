/*
 * Rx Action that ends a loading phase on a CloudPrintListPresenter by clearing its loading flag
 * and closing the view's progress indicator.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class CloudPrintListAction implements Action {
    public final int mode;
    public final CloudPrintListPresenter presenter;

    public CloudPrintListAction(CloudPrintListPresenter cloudPrintListPresenter, int i) {
        this.mode = i;
        this.presenter = cloudPrintListPresenter;
    }

    @Override
    public final void run() {
        // Case 0 and the default branch run the same two steps, so every mode value, negative ones
        // included, gives the same result.
        switch (this.mode) {
            case 0:
                CloudPrintListPresenter cloudPrintListPresenter = this.presenter;
                cloudPrintListPresenter.loading = false;
                cloudPrintListPresenter.getViewState().closeProgress();
                return;
            default:
                CloudPrintListPresenter cloudPrintListPresenter2 = this.presenter;
                cloudPrintListPresenter2.loading = false;
                cloudPrintListPresenter2.getViewState().closeProgress();
                return;
        }
    }
}
