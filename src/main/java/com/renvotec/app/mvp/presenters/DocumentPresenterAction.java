package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

/**
 * Action callback for DocumentPresenter. Step 2 reloads the attachments after one was saved or
 * renamed; step 3 shows the destination store once it is loaded.
 */
public final class DocumentPresenterAction implements Action {
    public final int step;
    public final DocumentPresenter presenter;

    public DocumentPresenterAction(DocumentPresenter presenter, int i) {
        this.step = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        DocumentPresenter documentPresenter = this.presenter;
        switch (this.step) {
            case 3:
                documentPresenter.getViewState().setDestStore(documentPresenter.document.destStore.name);
                break;
            default:
                documentPresenter.loadAttachments();
                break;
        }
    }
}
