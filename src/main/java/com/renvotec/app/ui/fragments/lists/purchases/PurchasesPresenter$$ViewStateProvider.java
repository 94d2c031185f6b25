/*
 * Supplies Moxy with a new PurchasesFragmentView$$State object each time the view state of the
 * purchases presenter is requested.
 */
package com.renvotec.app.ui.fragments.lists.purchases;

import com.renvotec.app.mvp.views.PurchasesFragmentView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PurchasesPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new PurchasesFragmentView$$State();
	}
}
