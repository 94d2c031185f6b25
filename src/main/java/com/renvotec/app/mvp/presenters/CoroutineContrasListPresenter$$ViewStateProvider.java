/*
 * Gives Moxy a new ContrasListView$$State for CoroutineContrasListPresenter, so its calls go
 * through the same command queue as the contragent list view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.ContrasListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CoroutineContrasListPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ContrasListView$$State();
	}
}
