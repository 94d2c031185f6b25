/*
 * Supplies Moxy with a new PurchasesFragmentView$$State object on each call, used as
 * PurchasesPresenter's view state.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PurchasesFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PurchasesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PurchasesFragmentView$$State();
    }
}
