/*
 * Provides Moxy with a new CloudUserListView$$State on each getViewState call, the view state that
 * records and replays view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudUserListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudUserListPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new CloudUserListView$$State();
	}
}
