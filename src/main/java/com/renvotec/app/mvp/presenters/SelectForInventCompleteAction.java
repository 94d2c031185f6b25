/*
 * Completion action for the SelectForInvent presenter's reactive calls: it clears the loading flag
 * and closes the view's progress. The kind 0 branch and the default branch do the same two steps,
 * so the kind passed in does not change the outcome.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class SelectForInventCompleteAction implements Action {
    public final int kind;
    public final SelectForInventPresenter presenter;

    public SelectForInventCompleteAction(SelectForInventPresenter selectForInventPresenter, int i) {
        this.kind = i;
        this.presenter = selectForInventPresenter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SelectForInventPresenter selectForInventPresenter = this.presenter;
                selectForInventPresenter.loading = false;
                selectForInventPresenter.getViewState().closeProgress();
                return;
            default:
                SelectForInventPresenter selectForInventPresenter2 = this.presenter;
                selectForInventPresenter2.loading = false;
                selectForInventPresenter2.getViewState().closeProgress();
                return;
        }
    }
}
