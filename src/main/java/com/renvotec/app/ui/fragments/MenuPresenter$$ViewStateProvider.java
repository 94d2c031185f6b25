/*
 * Hands Moxy a fresh MenuView$$State on every request for a view state.
 */
package com.renvotec.app.ui.fragments;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MenuPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new MenuView$$State();
	}
}
