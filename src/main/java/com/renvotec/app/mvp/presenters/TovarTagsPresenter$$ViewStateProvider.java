/*
 * Gives Moxy a new TovarTagsView$$State each time getViewState is called for TovarTagsPresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.TovarTagsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TovarTagsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TovarTagsView$$State();
    }
}
