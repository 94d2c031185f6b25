/*
 * Supplies Moxy with the view state for BreadCrumbsPresenter; each getViewState call builds a new
 * BreadCrumbsView$$State.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BreadCrumbsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class BreadCrumbsPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new BreadCrumbsView$$State();
	}
}
