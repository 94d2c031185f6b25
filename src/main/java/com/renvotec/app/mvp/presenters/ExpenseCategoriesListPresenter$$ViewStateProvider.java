/*
 * Supplies Moxy with a new ExpenseCategoriesListView$$State instance on every getViewState call
 * for ExpenseCategoriesListPresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.ExpenseCategoriesListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ExpenseCategoriesListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ExpenseCategoriesListView$$State();
    }
}
