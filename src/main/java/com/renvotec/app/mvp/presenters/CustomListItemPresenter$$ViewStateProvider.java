/*
 * Supplies the Moxy view state for CustomListItemPresenter by returning a new
 * CustomListItemView$$State on each getViewState call.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CustomListItemView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CustomListItemPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CustomListItemView$$State();
    }
}
