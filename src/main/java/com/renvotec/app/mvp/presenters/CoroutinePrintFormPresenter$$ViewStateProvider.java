/*
 * Hands Moxy a new CoroutinePrintFormView$$State, the queue that records this presenter's calls to
 * its view.
 */
package com.renvotec.app.mvp.presenters;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CoroutinePrintFormPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new CoroutinePrintFormView$$State();
	}
}
