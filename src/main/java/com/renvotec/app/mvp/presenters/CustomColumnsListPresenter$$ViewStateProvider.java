package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CustomColumnListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Creates the CustomColumnListView$$State that Moxy uses as CustomColumnsListPresenter's view
 * state, recording and replaying its calls to the view.
 */
public class CustomColumnsListPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new CustomColumnListView$$State();
	}
}
