/*
 * Gives Moxy a new CloudProfileView$$State each time it asks, the view state that
 * CloudProfilePresenter's getViewState() commands go through.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudProfileView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudProfilePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CloudProfileView$$State();
    }
}
