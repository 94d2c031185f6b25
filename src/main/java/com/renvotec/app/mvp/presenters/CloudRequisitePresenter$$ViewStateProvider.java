/*
 * Gives Moxy a new CloudRequisiteView$$State each time it asks, the view state that
 * CloudRequisitePresenter's getViewState() commands go through.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudRequisiteView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudRequisitePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CloudRequisiteView$$State();
    }
}
