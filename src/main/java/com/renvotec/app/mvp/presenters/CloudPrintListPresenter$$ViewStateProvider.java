/*
 * Gives Moxy a new CloudPrintListView$$State each time it asks, the view state that
 * CloudPrintListPresenter's getViewState() commands go through.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudPrintListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudPrintListPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CloudPrintListView$$State();
    }
}
