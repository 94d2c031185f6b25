/*
 * Supplies Moxy with a new BaseView$$State instance on every getViewState call for EmailPresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BaseView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EmailPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BaseView$$State();
    }
}
