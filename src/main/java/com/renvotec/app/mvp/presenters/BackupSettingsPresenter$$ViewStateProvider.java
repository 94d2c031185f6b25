/*
 * Supplies Moxy with the view state for BackupSettingsPresenter; each getViewState call builds a
 * new BackupSettingsView$$State instance.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.mvp.views.BackupSettingsView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class BackupSettingsPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new BackupSettingsView$$State();
	}
}
