/*
 * Supplies Moxy with a fresh CloudUserView$$State, the command queue that records and replays view
 * calls for CloudUserPresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudUserView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudUserPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new CloudUserView$$State();
	}
}
