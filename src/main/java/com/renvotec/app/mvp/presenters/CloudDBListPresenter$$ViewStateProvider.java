/*
 * Supplies Moxy with the view state for CloudDBListPresenter; each getViewState call builds a new
 * CloudDBListView$$State.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudDBListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudDBListPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new CloudDBListView$$State();
	}
}
