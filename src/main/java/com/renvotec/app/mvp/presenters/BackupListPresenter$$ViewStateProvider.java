/*
 * Moxy view-state provider for BackupListPresenter, which returns a fresh BackupListView$$State
 * each time a view state is requested.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BackupListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class BackupListPresenter$$ViewStateProvider extends ViewStateProvider {
    public BackupListPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BackupListView$$State();
    }
}
