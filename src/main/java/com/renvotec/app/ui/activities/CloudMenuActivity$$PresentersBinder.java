/*
 * Registers CloudMenuActivity's presenter fields with Moxy. The list holds one entry for the
 * activity's own cloudMenuPresenter field, followed by every entry that MenuActivity's binder
 * reports. That way presenters declared on the parent class are bound on the same instance too.
 * The own entry builds a new CloudMenuPresenter and assigns it to the field by cast.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.CloudMenuPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudMenuActivity$$PresentersBinder extends PresenterBinder<CloudMenuActivity> {

    @Override
    public List<PresenterField<? super CloudMenuActivity>> getPresenterFields() {
        // Capacity 1 only sizes the starting array; the ArrayList grows when the parent's entries
        // are appended below.
        List<PresenterField<? super CloudMenuActivity>> presenters = new ArrayList<>(1);

        // cloudMenuPresenter
        {
            PresenterField<CloudMenuActivity> presenterField = new CloudMenuPresenterBinder(
                "cloudMenuPresenter", null, CloudMenuPresenter.class);
            presenters.add(presenterField);
            
        }
        // presenters of the parent activity
        {
            // The parent's entries come after this class's own entry, and the list keeps that
            // order.
            MenuActivity$$PresentersBinder delegateBinder = new MenuActivity$$PresentersBinder();
            presenters.addAll(delegateBinder.getPresenterFields());
            
        }
        return presenters;
    }

    public class CloudMenuPresenterBinder extends PresenterField<CloudMenuActivity> {
        public CloudMenuPresenterBinder(String name, String tag, Class presenterClass) {
            super(name, tag, presenterClass);
        }

        @Override
        public void bind(CloudMenuActivity delegated, MvpPresenter presenter) {
            // The cast depends on the presenter passed in being of the class registered for this
            // entry.
            delegated.cloudMenuPresenter = (CloudMenuPresenter) presenter;
        }

        @Override
        public CloudMenuPresenter providePresenter(CloudMenuActivity delegated) {
            return new CloudMenuPresenter();
        }
    }
}
