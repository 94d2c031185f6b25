/*
 * Tells Moxy which presenters ReportListFragment holds and how to create and attach each one.
 * getPresenterFields returns one PresenterField per @InjectPresenter field, tagged with the
 * field's name and with a null presenter id. For each field, Moxy calls providePresenter to get a
 * presenter instance and bind to put it into the fragment. The casts in bind assume the delegate
 * is a ReportListFragment and the presenter is the matching type.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.ReportExportPresenter;
import com.renvotec.app.mvp.presenters.ReportListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ReportListFragment$$PresentersBinder extends PresenterBinder<ReportListFragment> {

	@Override
	public List<PresenterField<? super ReportListFragment>> getPresenterFields() {
		// The capacity of 2 matches the two presenter fields added below.
		List<PresenterField<? super ReportListFragment>> list = new ArrayList<>(2);

		list.add(new ReportListPresenterBinder("reportListPresenter", null, ReportListPresenter.class));
		list.add(new ReportExportPresenterBinder("reportExportPresenter", null, ReportExportPresenter.class));

		return list;
	}

	public ReportListFragment$$PresentersBinder() {
		super();
	}

	/**
	 * Binds the fragment's reportExportPresenter field.
	 */
	public class ReportExportPresenterBinder extends moxy.presenter.PresenterField {
		public ReportExportPresenterBinder(java.lang.String tag, java.lang.String presenterId, java.lang.Class presenterType) {
			super(tag, presenterId, presenterType);
		}

		@Override
		public moxy.MvpPresenter providePresenter(Object delegate) {
			// The cast target goes unused, because the presenter is built with no arguments and
			// takes nothing from the fragment.
			ReportListFragment target = (ReportListFragment) delegate;
			return new ReportExportPresenter();
		}

		@Override
		public void bind(Object delegate, MvpPresenter presenter) {
			ReportListFragment target = (ReportListFragment) delegate;
			// Assigns the fragment's field directly, which is why reportExportPresenter is not
			// private in ReportListFragment.
			target.reportExportPresenter = (ReportExportPresenter) presenter;
		}
	}

	/**
	 * Binds the fragment's reportListPresenter field in the same way as the export binder.
	 */
	public class ReportListPresenterBinder extends moxy.presenter.PresenterField {
		public ReportListPresenterBinder(java.lang.String tag, java.lang.String presenterId, java.lang.Class presenterType) {
			super(tag, presenterId, presenterType);
		}

		@Override
		public moxy.MvpPresenter providePresenter(Object delegate) {
			ReportListFragment target = (ReportListFragment) delegate;
			return new ReportListPresenter();
		}

		@Override
		public void bind(Object delegate, MvpPresenter presenter) {
			ReportListFragment target = (ReportListFragment) delegate;
			target.reportListPresenter = (ReportListPresenter) presenter;
		}
	}

}
