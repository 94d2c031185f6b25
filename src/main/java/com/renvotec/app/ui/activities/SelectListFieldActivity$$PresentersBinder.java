/*
 * Tells Moxy how to create the activity's SelectListFieldsPresenter. getPresenterFields lists one
 * field under the tag "presenter", providePresenter builds a new presenter, and bind writes it
 * into the activity's presenter field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.SelectListFieldsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

/**
 * moxy.PresenterBinder is written in full because the nested class below reuses the simple name
 * PresenterBinder.
 */
public class SelectListFieldActivity$$PresentersBinder extends moxy.PresenterBinder<SelectListFieldActivity> {
    @Override
    public List<PresenterField<? super SelectListFieldActivity>> getPresenterFields() {
        List<PresenterField<? super SelectListFieldActivity>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinder("presenter", null, SelectListFieldsPresenter.class));
        return presenters;
    }

    public class PresenterBinder extends PresenterField<SelectListFieldActivity> {
        @Override
        public final void bind(SelectListFieldActivity target, MvpPresenter presenter) {
            // The cast matches the type that providePresenter builds.
            target.presenter = (SelectListFieldsPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(SelectListFieldActivity target) {
            return new SelectListFieldsPresenter();
        }

        public PresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }
}
