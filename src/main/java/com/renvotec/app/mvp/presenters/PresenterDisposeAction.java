package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BaseView;

import io.reactivex.functions.Action;

/**
 * Runs when a presenter request is disposed: clears loading, and kind 1 also closes the progress.
 */
public final class PresenterDisposeAction implements Action {
    public final BasePresenter presenter;
    public final int kind;

    public PresenterDisposeAction(BasePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        presenter.loading = false;
        if (kind == 1) {
            ((BaseView) presenter.getViewState()).closeProgress();
        }
    }
}
