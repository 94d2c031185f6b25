/*
 * Registers CloudRequisitesActivity's presenter fields with Moxy. The list holds the entry for its
 * own cloudRequisitePresenter field, followed by every entry from RequisitesActivity's binder.
 * That lets the parent's presenter, which this activity also reads, be bound on the same instance.
 * The own entry builds a new CloudRequisitePresenter and assigns it by cast.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.CloudRequisitePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudRequisitesActivity$$PresentersBinder extends PresenterBinder<CloudRequisitesActivity> {

    @Override
    public List<PresenterField<? super CloudRequisitesActivity>> getPresenterFields() {
        // Capacity 1 only sizes the starting array; the ArrayList grows when the parent's entries
        // are appended below.
        List<PresenterField<? super CloudRequisitesActivity>> presenters = new ArrayList<>(1);

        // cloudRequisitePresenter
        {
            PresenterField<CloudRequisitesActivity> presenterField = new CloudRequisitePresenterBinder(
                "cloudRequisitePresenter", null, CloudRequisitePresenter.class);
            presenters.add(presenterField);
            
        }
        // presenters of the parent activity
        {
            // The parent's entries come after this class's own entry, and the list keeps that
            // order.
            RequisitesActivity$$PresentersBinder delegateBinder = new RequisitesActivity$$PresentersBinder();
            presenters.addAll(delegateBinder.getPresenterFields());
            
        }
        return presenters;
    }

    public class CloudRequisitePresenterBinder extends PresenterField<CloudRequisitesActivity> {
        public CloudRequisitePresenterBinder(String name, String tag, Class presenterClass) {
            super(name, tag, presenterClass);
        }

        @Override
        public void bind(CloudRequisitesActivity delegated, MvpPresenter presenter) {
            // The cast depends on the presenter passed in being of the class registered for this
            // entry.
            delegated.cloudRequisitePresenter = (CloudRequisitePresenter) presenter;
        }

        @Override
        public CloudRequisitePresenter providePresenter(CloudRequisitesActivity delegated) {
            return new CloudRequisitePresenter();
        }
    }
}
