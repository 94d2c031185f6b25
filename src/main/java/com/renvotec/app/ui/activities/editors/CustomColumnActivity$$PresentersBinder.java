/*
 * Moxy presenter binder for CustomColumnActivity. Its single field descriptor creates a new
 * CustomColumnPresenter on request and assigns the instance the framework provides to the
 * activity's customColumnPresenter field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CustomColumnPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CustomColumnActivity$$PresentersBinder extends PresenterBinder<CustomColumnActivity> {

    public class CustomColumnPresenterBinder extends PresenterField<CustomColumnActivity> {
        public CustomColumnPresenterBinder(String tag, String propertyName, Class presenterClass) {
            super(tag, propertyName, presenterClass);
        }

        @Override
        public void bind(CustomColumnActivity target, MvpPresenter presenter) {
            // The cast relies on the framework returning a presenter from providePresenter. The
            // target field must stay visible within this package.
            target.customColumnPresenter = (CustomColumnPresenter)presenter;
        }

        @Override
        public MvpPresenter providePresenter(CustomColumnActivity target) {
            // The presenter is built without arguments, and the activity instance is not
            // consulted.
            return new CustomColumnPresenter();
        }
    }

    @Override
    public List<PresenterField<? super CustomColumnActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super CustomColumnActivity>> presenters = new ArrayList<PresenterField<? super CustomColumnActivity>>(1);

        // "customColumnPresenter" is the Moxy tag for this presenter, and the property name is
        // null.
        PresenterField<CustomColumnActivity> customColumnPresenterBinder = new CustomColumnPresenterBinder("customColumnPresenter", null, CustomColumnPresenter.class);
        presenters.add(customColumnPresenterBinder);

        return presenters;
    }
}
