/*
 * Moxy presenter binder for ContrasActivity. getPresenterFields gives the framework a single field
 * descriptor. That descriptor builds a new ContrasPresenter when the framework asks for one, and
 * it writes the instance the framework chooses into the activity's contrasPresenter field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.ContrasPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ContrasActivity$$PresentersBinder extends PresenterBinder<ContrasActivity> {

    public class ContrasPresenterBinder extends PresenterField<ContrasActivity> {
        public ContrasPresenterBinder(String tag, String propertyName, Class presenterClass) {
            super(tag, propertyName, presenterClass);
        }

        @Override
        public void bind(ContrasActivity target, MvpPresenter presenter) {
            // The field is package-private in ContrasActivity, so this binder must stay in the
            // same package. The cast assumes the framework passes back a presenter that this
            // descriptor created.
            target.contrasPresenter = (ContrasPresenter)presenter;
        }

        @Override
        public MvpPresenter providePresenter(ContrasActivity target) {
            // Each call builds a new presenter with no arguments, and nothing from the target
            // activity is used.
            return new ContrasPresenter();
        }
    }

    @Override
    public List<PresenterField<? super ContrasActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super ContrasActivity>> presenters = new ArrayList<PresenterField<? super ContrasActivity>>(1);

        // The tag "contrasPresenter" identifies this presenter to Moxy. The property name is left
        // null.
        PresenterField<ContrasActivity> contrasPresenterBinder = new ContrasPresenterBinder("contrasPresenter", null, ContrasPresenter.class);
        presenters.add(contrasPresenterBinder);

        return presenters;
    }
}
