/*
 * Moxy view-state provider for AuthPresenter, which supplies a new AuthView$$State whenever a view
 * state is requested.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.AuthView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AuthPresenter$$ViewStateProvider extends ViewStateProvider {
    public AuthPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AuthView$$State();
    }
}
