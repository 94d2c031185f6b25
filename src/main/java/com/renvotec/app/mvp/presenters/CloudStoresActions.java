/*
 * Runs one of two RxJava completion actions for a CloudStoresPresenter, picked by mode. Mode 0
 * only clears the loading flag and closes the progress view. Any other mode does the same and then
 * passes the presenter's stores list to the view.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class CloudStoresActions implements Action {
    // selects which action this instance performs
    public final int mode;
    public final CloudStoresPresenter presenter;

    public CloudStoresActions(CloudStoresPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                break;
            default:
                presenter.getViewState().closeProgress();
                presenter.loading = false;
                presenter.getViewState().onStoresLoaded(presenter.stores);
        }
    }
}
