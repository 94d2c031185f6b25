/*
 * Ends a CloudUserListPresenter load by clearing its loading flag and closing the progress view.
 * Ids 0, 1 and any other value all run the same two steps, so the id passed in does not change the
 * outcome.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class CloudUserListAction implements Action {
    public final int id;
    public final CloudUserListPresenter presenter;

    /**
     * The presenter comes first and the id second, which is the reverse of the field order.
     */
    public CloudUserListAction(CloudUserListPresenter cloudUserListPresenter, int i) {
        this.id = i;
        this.presenter = cloudUserListPresenter;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                CloudUserListPresenter cloudUserListPresenter = this.presenter;
                cloudUserListPresenter.loading = false;
                cloudUserListPresenter.getViewState().closeProgress();
                return;
            case 1:
                CloudUserListPresenter cloudUserListPresenter2 = this.presenter;
                cloudUserListPresenter2.loading = false;
                cloudUserListPresenter2.getViewState().closeProgress();
                return;
            default:
                CloudUserListPresenter cloudUserListPresenter3 = this.presenter;
                cloudUserListPresenter3.loading = false;
                cloudUserListPresenter3.getViewState().closeProgress();
                return;
        }
    }
}
