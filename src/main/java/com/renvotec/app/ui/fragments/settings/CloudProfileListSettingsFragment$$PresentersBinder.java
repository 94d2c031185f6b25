/*
 * Connects the profile list fragment to its Moxy presenter. getPresenterFields reports one field
 * tagged "cloudProfileListPresenter" with no presenter tag. providePresenter creates a new
 * CloudProfileListPresenter when one is needed, and bind writes the chosen presenter into the
 * fragment's field.
 */
package com.renvotec.app.ui.fragments.settings;

import com.renvotec.app.mvp.presenters.CloudProfileListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudProfileListSettingsFragment$$PresentersBinder extends PresenterBinder<CloudProfileListSettingsFragment> {

    public class CloudProfileListPresenterBinder extends PresenterField {
        public CloudProfileListPresenterBinder(String tag, String presenterTag, Class presenterClass) {
            super(tag, presenterTag, presenterClass);
        }

        /**
         * The casts require the target to be a CloudProfileListSettingsFragment and the presenter
         * a CloudProfileListPresenter.
         */
        public void bind(Object target, MvpPresenter presenter) {
            ((CloudProfileListSettingsFragment) target).cloudProfileListPresenter = (CloudProfileListPresenter) presenter;
        }

        public MvpPresenter providePresenter(Object delegate) {
            return new CloudProfileListPresenter();
        }
    }

    public List<PresenterField<? super CloudProfileListSettingsFragment>> getPresenterFields() {
        List<PresenterField<? super CloudProfileListSettingsFragment>> presenters = new ArrayList<>(1);
        presenters.add(new CloudProfileListPresenterBinder("cloudProfileListPresenter", null, CloudProfileListPresenter.class));
        return presenters;
    }
}
