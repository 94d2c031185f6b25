/*
 * Resets a DocumentListPresenter's busy state when a chain completes. Kind 0 clears isLoading and
 * closes the progress view, while any other kind clears only the separate loading field and leaves
 * the progress view as it is.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class DocumentListCompletion implements Action {
    public final int kind;
    public final DocumentListPresenter presenter;

    public DocumentListCompletion(DocumentListPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DocumentListPresenter presenter = this.presenter;
                presenter.isLoading = false;
                presenter.getViewState().closeProgress();
                return;
            default:
                this.presenter.loading = false;
                return;
        }
    }
}
