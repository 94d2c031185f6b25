/*
 * Rx Action that ends loading on a TovarCustomColumnPresenter: mode 0 clears the loading flag and
 * closes the progress indicator, while any other mode only clears the flag.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class TovarCustomColumnAction implements Action {
    public final int mode;
    public final TovarCustomColumnPresenter presenter;

    public TovarCustomColumnAction(TovarCustomColumnPresenter tovarCustomColumnPresenter, int i) {
        this.mode = i;
        this.presenter = tovarCustomColumnPresenter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TovarCustomColumnPresenter tovarCustomColumnPresenter = this.presenter;
                tovarCustomColumnPresenter.loading = false;
                tovarCustomColumnPresenter.getViewState().closeProgress();
                return;
            default:
                // Progress is not closed in this branch, so an indicator that is already showing
                // stays visible.
                this.presenter.loading = false;
                return;
        }
    }
}
