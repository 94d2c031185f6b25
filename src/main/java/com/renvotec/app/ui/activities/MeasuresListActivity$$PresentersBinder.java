/*
 * Moxy presenter binding for MeasuresListActivity: getPresenterFields supplies one field binder,
 * whose providePresenter creates a MeasuresListPresenter and whose bind stores it in the
 * activity's measuresListPresenter field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.MeasuresListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Moxy binder for the measures screen (what the Moxy processor generates for its presenter field).
 */
public class MeasuresListActivity$$PresentersBinder extends PresenterBinder<MeasuresListActivity> {

    public class MeasuresListPresenterBinder extends PresenterField<MeasuresListActivity> {
        public MeasuresListPresenterBinder() {
            // The tag is the name of the activity field this binder fills.
            super("measuresListPresenter", null, MeasuresListPresenter.class);
        }

        @Override
        public void bind(MeasuresListActivity target, MvpPresenter presenter) {
            // The cast holds because providePresenter is what creates this presenter.
            target.measuresListPresenter = (MeasuresListPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(MeasuresListActivity delegated) {
            return new MeasuresListPresenter();
        }
    }

    @Override
    public List<PresenterField<? super MeasuresListActivity>> getPresenterFields() {
        // The capacity is 1 because the activity has a single injected presenter.
        List<PresenterField<? super MeasuresListActivity>> presenters = new ArrayList<>(1);
        presenters.add(new MeasuresListPresenterBinder());
        return presenters;
    }
}
