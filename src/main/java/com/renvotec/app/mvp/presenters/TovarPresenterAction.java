/*
 * Runs follow-up actions for a TovarPresenter. Id 0 sets the tags layout, id 1 clears the loading
 * flag and any other id refreshes the view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.TovarView;

import io.reactivex.functions.Action;

public final class TovarPresenterAction implements Action {
    public final int id;
    public final TovarPresenter presenter;

    public TovarPresenterAction(TovarPresenter tovarPresenter, int i) {
        this.id = i;
        this.presenter = tovarPresenter;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                // If the tovar cache holds a tovar, its stock list fills the layout, otherwise the
                // tovar's own extraValues do.
                TovarPresenter tovarPresenter = this.presenter;
                ((TovarView) tovarPresenter.getViewState()).setTagsLayout(tovarPresenter.tovarCache.hasTovar() ? tovarPresenter.tovarCache.stockList : tovarPresenter.tovar.extraValues);
                return;
            }
            case 1:
                this.presenter.loading = false;
                return;
            default:
                this.presenter.updateView();
                return;
        }
    }
}
