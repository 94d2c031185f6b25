/*
 * Supplies Moxy with the view state for CloudBackupListPresenter; each getViewState call builds a
 * new CloudBackupListView$$State.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.CloudBackupListView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class CloudBackupListPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new CloudBackupListView$$State();
	}
}
