/*
 * Supplies the view-state object that records and replays commands sent to the print value view
 * for this presenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintValueView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PrintValuePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PrintValueView$$State();
    }
}
