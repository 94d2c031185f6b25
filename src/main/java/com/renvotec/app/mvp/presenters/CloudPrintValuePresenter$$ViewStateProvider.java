/*
 * Gives Moxy a new PrintValueView$$State each time it asks, as the view state for
 * CloudPrintValuePresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.PrintValueView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudPrintValuePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PrintValueView$$State();
    }
}
