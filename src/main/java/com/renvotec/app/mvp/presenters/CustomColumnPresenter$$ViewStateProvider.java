/*
 * Supplies the Moxy view state for CustomColumnPresenter by returning a new
 * CustomColumnView$$State on each getViewState call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CustomColumnView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CustomColumnPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CustomColumnView$$State();
    }
}
