/*
 * RxJava Action that ends a CloudProfilePresenter load: mode 0 clears the loading flag and closes
 * the progress view, and any other mode only clears the flag.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class CloudProfileHideProgressAction implements Action {
    public final int mode;

    public final CloudProfilePresenter presenter;

    public CloudProfileHideProgressAction(CloudProfilePresenter cloudProfilePresenter, int mode) {
        this.mode = mode;
        this.presenter = cloudProfilePresenter;
    }

    @Override
    public final void run() {
        // For example, mode 1 leaves the progress view visible.
        if (mode != 0) {
            presenter.loading = false;
        } else {
            CloudProfilePresenter _this = presenter;
            _this.loading = false;
            _this.getViewState().closeProgress();
        }
    }

}
