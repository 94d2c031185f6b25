/*
 * Action run when a TovarTagsPresenter job ends: kind 0 clears loading and closes the progress
 * view, and any other kind only clears loading.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class TovarTagsCallback implements Action {
    public final int kind;
    public final TovarTagsPresenter presenter;

    public TovarTagsCallback(TovarTagsPresenter tovarTagsPresenter, int kind) {
        this.kind = kind;
        this.presenter = tovarTagsPresenter;
    }

    @Override
    public final void run() {
        TovarTagsPresenter tovarTagsPresenter;
        switch (this.kind) {
            case 0:
                tovarTagsPresenter = this.presenter;
                tovarTagsPresenter.loading = false;
                tovarTagsPresenter.getViewState().closeProgress();
                return;
            default:
                // No view call here, so any progress that is shown stays until something else
                // closes it.
                this.presenter.loading = false;
                return;
        }
    }
}
