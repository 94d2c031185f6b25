/*
 * Gives Moxy a new RecoverView$$State each time it asks, as the view state for
 * CloudRecoverPresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.RecoverView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudRecoverPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RecoverView$$State();
    }
}
