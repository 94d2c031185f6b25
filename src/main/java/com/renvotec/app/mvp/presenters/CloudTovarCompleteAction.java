/*
 * Completion action for a CloudTovarPresenter stream, with the branch chosen by the integer passed
 * to the constructor. Type 0 clears the presenter's loading flag. Every other type closes the
 * view's upload progress.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class CloudTovarCompleteAction implements Action {
    public final int type;
    public final CloudTovarPresenter presenter;

    public CloudTovarCompleteAction(CloudTovarPresenter cloudTovarPresenter, int i) {
        this.type = i;
        this.presenter = cloudTovarPresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.presenter.loading = false;
                return;
            case 1:
                this.presenter.getViewState().closeUploadProgress();
                return;
            default:
                this.presenter.getViewState().closeUploadProgress();
                return;
        }
    }
}
