/*
 * Lets Moxy get the view state for ExpensePresenter by creating a new ExpenseView$$State on every
 * getViewState call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.ExpenseView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ExpensePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ExpenseView$$State();
    }
}
