/*
 * Moxy binder for TovarTagsActivity that declares a single presenter field tagged "presenter" with
 * no presenter id. providePresenter creates a new TovarTagsPresenter when Moxy needs one, and bind
 * stores the presenter Moxy hands over in the activity's package-private presenter field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.TovarTagsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class TovarTagsActivity$$PresentersBinder extends moxy.PresenterBinder<TovarTagsActivity> {
    @Override
    public List<PresenterField<? super TovarTagsActivity>> getPresenterFields() {
        // The capacity of 1 matches the single presenter field added below.
        List<PresenterField<? super TovarTagsActivity>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinder("presenter", null, TovarTagsPresenter.class));
        return presenters;
    }

    public class PresenterBinder extends PresenterField<TovarTagsActivity> {
        public PresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(TovarTagsActivity tovarTagsActivity, MvpPresenter mvpPresenter) {
            // The cast holds because providePresenter only ever creates TovarTagsPresenter.
            tovarTagsActivity.presenter = (TovarTagsPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(TovarTagsActivity tovarTagsActivity) {
            return new TovarTagsPresenter();
        }
    }
}
