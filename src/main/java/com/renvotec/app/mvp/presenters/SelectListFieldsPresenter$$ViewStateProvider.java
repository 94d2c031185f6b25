/*
 * Gives Moxy a new SelectListFieldsView$$State on each call; that state records and replays
 * SelectListFieldsPresenter's view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.SelectListFieldsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SelectListFieldsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SelectListFieldsView$$State();
    }
}
