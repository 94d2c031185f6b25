/*
 * Moxy presenter binder for CloudDBListFragment. getPresenterFields returns two field descriptors,
 * tagged cloudDBListPresenter and cloudStoresPresenter, both with no strategy tag. For each
 * descriptor, providePresenter creates a new presenter and bind stores the presenter it is given
 * into the matching package-private field of the fragment. The cast in bind assumes Moxy hands
 * back the presenter class declared for that descriptor.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.mvp.presenters.CloudDBListPresenter;
import com.renvotec.app.mvp.presenters.CloudStoresPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;

public class CloudDBListFragment$$PresentersBinder extends moxy.PresenterBinder<CloudDBListFragment> {

	@Override
	public List<moxy.presenter.PresenterField<? super CloudDBListFragment>> getPresenterFields() {
		// The capacity matches the two descriptors added below.
		List<moxy.presenter.PresenterField<? super CloudDBListFragment>> presenters = new ArrayList<>(2);
		presenters.add(new CloudDBListPresenterBinder("cloudDBListPresenter", null, CloudDBListPresenter.class));
		presenters.add(new CloudStoresPresenterBinder("cloudStoresPresenter", null, CloudStoresPresenter.class));
		return presenters;
	}

	public class CloudDBListPresenterBinder extends moxy.presenter.PresenterField<CloudDBListFragment> {
		public CloudDBListPresenterBinder(String tag, String strategyTag, Class<? extends MvpPresenter<?>> presenterClass) {
			super(tag, strategyTag, presenterClass);
		}

		@Override
		public void bind(CloudDBListFragment target, MvpPresenter presenter)
		{
			target.cloudDBListPresenter = (CloudDBListPresenter) presenter;
		}

		@Override
		public MvpPresenter<? super CloudDBListFragment> providePresenter(CloudDBListFragment delegate)
		{
			// Creates a presenter with no arguments; the fragment passed in is not used.
			return new CloudDBListPresenter();
		}
	}

	public class CloudStoresPresenterBinder extends moxy.presenter.PresenterField<CloudDBListFragment> {
		public CloudStoresPresenterBinder(String tag, String strategyTag, Class<? extends MvpPresenter<?>> presenterClass) {
			super(tag, strategyTag, presenterClass);
		}

		@Override
		public void bind(CloudDBListFragment target, MvpPresenter presenter)
		{
			target.cloudStoresPresenter = (CloudStoresPresenter) presenter;
		}

		@Override
		public MvpPresenter<? super CloudDBListFragment> providePresenter(CloudDBListFragment delegate)
		{
			return new CloudStoresPresenter();
		}
	}
}
