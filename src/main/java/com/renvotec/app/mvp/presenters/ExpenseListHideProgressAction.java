/*
 * RxJava Action that finishes an ExpenseListPresenter load by clearing its loading flag; modes 0
 * and 1 also close the progress view, and every other mode leaves the view unchanged.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class ExpenseListHideProgressAction implements Action {
    public final int mode;

    public final ExpenseListPresenter presenter;

    public ExpenseListHideProgressAction(ExpenseListPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ExpenseListPresenter presenter = this.presenter;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                return;
            }
            case 1: {
                ExpenseListPresenter presenter = this.presenter;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                return;
            }
            // Any other mode, for example 2, resets loading without touching the view.
            default:
                this.presenter.loading = false;
        }
    }

}
