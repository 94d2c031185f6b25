/*
 * Gives Moxy a new CloudProfileListView$$State each time it asks, the view state that
 * CloudProfileListPresenter's getViewState() commands go through.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudProfileListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudProfileListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CloudProfileListView$$State();
    }
}
