/*
 * Supplies Moxy with a new SubscriptionsListView$$State object on each call, the view state
 * SubscriptionsListPresenter sends commands through.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.SubscriptionsListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SubscriptionsListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SubscriptionsListView$$State();
    }
}
