/*
 * RxJava Action used as a completion or dispose hook for CloudProfileListPresenter. For every
 * index it clears the presenter's loading flag and closes the view's progress.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class CloudProfileListAction implements Action {
    public final int index;
    public final CloudProfileListPresenter presenter;

    public CloudProfileListAction(CloudProfileListPresenter cloudProfileListPresenter, int i) {
        this.index = i;
        this.presenter = cloudProfileListPresenter;
    }

    @Override
    public final void run() {
        // Case 0 and the default branch do the same thing, so any index value gives this result.
        switch (this.index) {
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
