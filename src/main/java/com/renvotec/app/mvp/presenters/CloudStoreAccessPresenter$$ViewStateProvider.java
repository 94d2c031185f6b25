/*
 * Gives Moxy a new CloudUserView$$State each time it asks, the view state that
 * CloudStoreAccessPresenter's getViewState() commands go through.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudUserView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudStoreAccessPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CloudUserView$$State();
    }
}
