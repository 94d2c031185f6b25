/*
 * Tells the Moxy framework which presenter CustomColumnSettingsFragment holds and how to create
 * and attach it. getPresenterFields returns one field tagged "customColumnsListPresenter" with a
 * null presenter tag. Moxy obtains the presenter from providePresenter, which creates a new
 * CustomColumnsListPresenter, and bind stores it in the fragment.
 */
package com.renvotec.app.ui.fragments.settings.customcolumns;

import com.renvotec.app.mvp.presenters.CustomColumnsListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CustomColumnSettingsFragment$$PresentersBinder extends PresenterBinder<CustomColumnSettingsFragment> {

	@Override
	public List<PresenterField<? super CustomColumnSettingsFragment>> getPresenterFields() {
		ArrayList<PresenterField<? super CustomColumnSettingsFragment>> list = new ArrayList<>(1);
		PresenterField<CustomColumnSettingsFragment> targetField;
		targetField = new CustomColumnsListPresenterBinder("customColumnsListPresenter", null, CustomColumnsListPresenter.class);
		list.add(targetField);
		return list;
	}
	public class CustomColumnsListPresenterBinder extends PresenterField<CustomColumnSettingsFragment> {
		public CustomColumnsListPresenterBinder(String tag, String presenterTag, Class<? extends CustomColumnsListPresenter> presenterClass) {
			super(tag, presenterTag, presenterClass);
		}

		@Override
		public void bind(CustomColumnSettingsFragment target, MvpPresenter presenter) {
			// The assignment works because this binder is in the same package as the fragment,
			// whose field has no access modifier.
			target.customColumnsListPresenter = (CustomColumnsListPresenter) presenter;
		}

		@Override
		public CustomColumnsListPresenter providePresenter(CustomColumnSettingsFragment target) {
			return new CustomColumnsListPresenter();
		}
	}
}
