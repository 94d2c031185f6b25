/*
 * Rx Action that finishes a loading phase on a DocumentsInfoPresenter by resetting its loading
 * flag and closing the view's progress indicator.
 */
package com.renvotec.app.mvp.presenters;


import io.reactivex.functions.Action;

public final class DocumentsInfoAction implements Action {
    public final int mode;
    public final DocumentsInfoPresenter presenter;

    public DocumentsInfoAction(DocumentsInfoPresenter documentsInfoPresenter, int i) {
        this.mode = i;
        this.presenter = documentsInfoPresenter;
    }

    @Override
    public final void run() {
        // Both branches do identical work, so the mode passed to the constructor does not change
        // what run does.
        switch (this.mode) {
            case 0:
                DocumentsInfoPresenter documentsInfoPresenter = this.presenter;
                documentsInfoPresenter.loading = false;
                documentsInfoPresenter.getViewState().closeProgress();
                return;
            default:
                DocumentsInfoPresenter documentsInfoPresenter2 = this.presenter;
                documentsInfoPresenter2.loading = false;
                documentsInfoPresenter2.getViewState().closeProgress();
                return;
        }
    }
}
