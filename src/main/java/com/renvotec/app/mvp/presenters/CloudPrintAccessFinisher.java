/*
 * Completion action for the print-access presenter's streams that clears its busy flag when a
 * stream ends. Mode 0 also closes the view's print-access progress, while any other mode only
 * clears the flag.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class CloudPrintAccessFinisher implements Action {
    public final int mode;
    public final CloudPrintAccessPresenter cloudPrintAccessPresenter;

    public CloudPrintAccessFinisher(CloudPrintAccessPresenter cloudPrintAccessPresenter,
                                    int i) {
        this.mode = i;
        this.cloudPrintAccessPresenter = cloudPrintAccessPresenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CloudPrintAccessPresenter presenter = this.cloudPrintAccessPresenter;
                presenter.loading = false;
                presenter.getViewState().closePrintAccessProgress();
                return;
            }
            // Every mode other than 0 leaves the view untouched.
            default:
                this.cloudPrintAccessPresenter.loading = false;
        }
    }
}
