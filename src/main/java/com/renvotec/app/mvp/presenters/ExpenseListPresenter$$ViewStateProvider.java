/*
 * Supplies Moxy with a new ExpenseListView$$State instance on every getViewState call for
 * ExpenseListPresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.ExpenseListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ExpenseListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ExpenseListView$$State();
    }
}
