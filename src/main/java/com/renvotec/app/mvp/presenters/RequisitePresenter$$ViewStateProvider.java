/*
 * Gives Moxy a new RequisiteView$$State on each call; that state records and replays
 * RequisitePresenter's view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.RequisiteView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RequisitePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RequisiteView$$State();
    }
}
