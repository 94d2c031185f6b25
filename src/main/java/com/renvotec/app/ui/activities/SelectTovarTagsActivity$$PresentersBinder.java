/*
 * Tells Moxy how to create the activity's SelectTovarTagsPresenter. getPresenterFields lists one
 * field under the tag "presenter", providePresenter builds a new presenter, and bind writes it
 * into the activity's presenter field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.SelectTovarTagsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

/**
 * moxy.PresenterBinder is written in full because the nested class below reuses the simple name
 * PresenterBinder.
 */
public class SelectTovarTagsActivity$$PresentersBinder extends moxy.PresenterBinder<SelectTovarTagsActivity> {
    @Override
    public List<PresenterField<? super SelectTovarTagsActivity>> getPresenterFields() {
        List<PresenterField<? super SelectTovarTagsActivity>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinder("presenter", null, SelectTovarTagsPresenter.class));
        return presenters;
    }

    public class PresenterBinder extends PresenterField<SelectTovarTagsActivity> {
        @Override
        public final void bind(SelectTovarTagsActivity target, MvpPresenter presenter) {
            // The cast matches the type that providePresenter builds.
            target.presenter = (SelectTovarTagsPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(SelectTovarTagsActivity target) {
            return new SelectTovarTagsPresenter();
        }

        public PresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }
}
