/*
 * Registers two presenter fields for the profile editor activity with Moxy. Moxy asks
 * getPresenterFields for the fields, uses providePresenter to create a presenter when it needs
 * one, and passes it to bind, which stores it in the activity's field of the same name. Each inner
 * class handles one presenter type, so the two fields never share an instance.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CloudPrintAccessPresenter;
import com.renvotec.app.mvp.presenters.CloudProfilePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudProfileActivity$$PresentersBinder extends PresenterBinder<CloudProfileActivity> {
    @Override
    public List<PresenterField<? super CloudProfileActivity>> getPresenterFields() {
        // The capacity of 2 matches the two fields added below; adding a third presenter means
        // adding an entry here and a matching inner class.
        List<PresenterField<? super CloudProfileActivity>> presenters = new ArrayList<>(2);
        // The tag string is the same as the activity field that bind writes to. A null
        // presenterTag leaves tag choice to the library's default.
        presenters.add(new CloudProfilePresenterBinder("cloudProfilePresenter", null, CloudProfilePresenter.class));
        presenters.add(new CloudPrintAccessPresenterBinder("cloudPrintAccessPresenter", null, CloudPrintAccessPresenter.class));
        return presenters;
    }

    public class CloudProfilePresenterBinder extends PresenterField<CloudProfileActivity> {
        public CloudProfilePresenterBinder(String tag, String presenterTag, Class<? extends MvpPresenter<?>> presenterClass) {
            super(tag, presenterTag, presenterClass);
        }

        @Override
        public void bind(CloudProfileActivity target, MvpPresenter presenter) {
            // The cast assumes Moxy passes the instance of the type declared in the constructor; a
            // presenter of another type would throw ClassCastException here.
            target.cloudProfilePresenter = (CloudProfilePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CloudProfileActivity delegate) {
            // A new presenter is built with no arguments and does not read the delegate activity.
            return new CloudProfilePresenter();
        }
    }

    public class CloudPrintAccessPresenterBinder extends PresenterField<CloudProfileActivity> {
        public CloudPrintAccessPresenterBinder(String tag, String presenterTag, Class<? extends MvpPresenter<?>> presenterClass) {
            super(tag, presenterTag, presenterClass);
        }

        @Override
        public void bind(CloudProfileActivity target, MvpPresenter presenter) {
            target.cloudPrintAccessPresenter = (CloudPrintAccessPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CloudProfileActivity delegate) {
            return new CloudPrintAccessPresenter();
        }
    }
}
