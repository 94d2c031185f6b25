/*
 * Gives Moxy the view state for TovarGroupPresenter: each call to getViewState builds and returns
 * a new TovarGroupView$$State.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.TovarGroupView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TovarGroupPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TovarGroupView$$State();
    }
}
