/*
 * Provides Moxy with a new CloudStoresView$$State on each getViewState call, the view state that
 * records and replays view commands.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudStoresView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudStoresPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new CloudStoresView$$State();
	}
}
