/*
 * Supplies Moxy with a new SubscriptionsView$$State object each time the view state of the
 * subscriptions presenter is requested.
 */
package com.renvotec.app.ui.fragments.lists.subscription;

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
