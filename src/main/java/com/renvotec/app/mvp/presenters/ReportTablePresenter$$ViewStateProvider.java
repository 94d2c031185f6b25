/*
 * Gives Moxy a new ReportTableView$$State on each call; that state records and replays
 * ReportTablePresenter's view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.ReportTableView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ReportTablePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ReportTableView$$State();
    }
}
