/*
 * Runs after the document line presenter's asynchronous loads complete and refreshes the screen,
 * with the branch chosen by kind. Kinds 0 and 1 both send the price only when updatePrice reports
 * a change, then set the tovar name. Kind 0 also lays out the tovar's custom columns and refreshes
 * the title. Kind 2 just clears the loading flag, and any other kind continues setup through
 * doAfterCreatingRepos.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.ConvertUtils;

import io.reactivex.functions.Action;

public final class DocLineRefreshAction implements Action {
    public final int kind;
    public final DocLinePresenter presenter;

    public DocLineRefreshAction(DocLinePresenter docLinePresenter, int i) {
        this.kind = i;
        this.presenter = docLinePresenter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DocLinePresenter docLinePresenter = this.presenter;
                // updatePrice recomputes the line price against the document. When it returns
                // false, the view keeps the price it already shows.
                if (docLinePresenter.documentLines.updatePrice(docLinePresenter.document)) {
                    docLinePresenter.getViewState().setTovarPrice(ConvertUtils.formatQuantity(docLinePresenter.documentLines.price));
                }
                docLinePresenter.getViewState().setTovarName(docLinePresenter.tovar);
                docLinePresenter.getViewState().setTovarCustomColumnLayout(docLinePresenter.document, docLinePresenter.tovar.customColumnValues);
                docLinePresenter.refreshTitle();
                return;
            case 1:
                DocLinePresenter docLinePresenter2 = this.presenter;
                if (docLinePresenter2.documentLines.updatePrice(docLinePresenter2.document)) {
                    docLinePresenter2.getViewState().setTovarPrice(ConvertUtils.formatQuantity(docLinePresenter2.documentLines.price));
                }
                docLinePresenter2.getViewState().setTovarName(docLinePresenter2.tovar);
                return;
            case 2:
                this.presenter.loading = false;
                return;
            // Every kind other than 0, 1 and 2 lands here.
            default:
                this.presenter.doAfterCreatingRepos();
                return;
        }
    }
}
