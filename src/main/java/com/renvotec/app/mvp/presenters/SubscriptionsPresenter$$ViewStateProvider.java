/*
 * Gives Moxy a new SubscriptionsView$$State as the view state for the subscriptions presenter, so
 * view commands go through that object.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.SubscriptionsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SubscriptionsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SubscriptionsView$$State();
    }

}
