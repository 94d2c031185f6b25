/*
 * Gives Moxy a new ReportListView$$State on each call; that state records and replays
 * ReportListPresenter's view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.ReportListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ReportListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ReportListView$$State();
    }
}
