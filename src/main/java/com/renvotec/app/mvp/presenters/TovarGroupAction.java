/*
 * Runs one of three presenter steps picked by the type code. Code 0 ends loading and closes the
 * progress dialog, code 1 only ends loading, and any other code refreshes the view through
 * updateView.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

// Actions for TovarGroupPresenter; the type code selects the action.
public final class TovarGroupAction implements Action {

    public final int type;

    public final TovarGroupPresenter presenter;

    public TovarGroupAction(TovarGroupPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                presenter.loading = false;
                presenter.getViewState().closeProgressDialog();
                break;
            case 1:
                presenter.loading = false;
                break;
            // Any code other than 0 and 1 leaves the loading flag untouched.
            default:
                presenter.updateView();
                break;
        }
    }
}
