/*
 * Supplies Moxy with the view state for CapturePresenter; each getViewState call builds a new
 * CaptureView$$State.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CaptureView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CapturePresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new CaptureView$$State();
	}
}
