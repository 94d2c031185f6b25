/*
 * Runs one of five RxJava completion actions for AuthPresenter, picked by the type given to the
 * constructor; most of them clear the presenter's loading flag and then close the progress view or
 * move on from it.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.TovarCustomColumnCache;

import io.reactivex.functions.Action;

public final class AuthActionHandler implements Action {
    public final int type;
    public final AuthPresenter presenter;

    public AuthActionHandler(AuthPresenter authPresenter, int i) {
        this.type = i;
        this.presenter = authPresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AuthPresenter authPresenter = this.presenter;
                authPresenter.loading = false;
                authPresenter.getViewState().closeProgress();
                return;
            case 1:
                this.presenter.permissionManager.reset();
                return;
            case 2:
                this.presenter.loading = false;
                return;
            case 3:
                AuthPresenter authPresenter2 = this.presenter;
                authPresenter2.loading = false;
                // This is called before openMainActivity, so the preload starts while the auth
                // screen is still showing.
                TovarCustomColumnCache.preloadCustomColumns();
                authPresenter2.getViewState().openMainActivity();
                return;
            // Any type other than 0 to 3 lands here, and unlike the other branches it leaves the
            // loading flag unchanged.
            default:
                this.presenter.getViewState().closeLoadTransactionProgress();
                return;
        }
    }
}
