/*
 * Tells Moxy how to create the activity's one presenter and where to put it. Moxy reads the field
 * list from getPresenterFields, calls providePresenter when it needs a new
 * SelectForInventPresenter, and passes the result to bind, which writes it into the activity's
 * selectForInventPresenter field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.SelectForInventPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SelectForInventActivity$$PresentersBinder extends PresenterBinder<SelectForInventActivity> {
    @Override
    public List<PresenterField<? super SelectForInventActivity>> getPresenterFields() {
        List<PresenterField<? super SelectForInventActivity>> presenters = new ArrayList<>(1);
        // The tag is the name of the activity field that bind fills.
        presenters.add(new SelectForInventPresenterBinder("selectForInventPresenter", null, SelectForInventPresenter.class));
        return presenters;
    }

    public class SelectForInventPresenterBinder extends PresenterField<SelectForInventActivity> {
        @Override
        public final void bind(SelectForInventActivity target, MvpPresenter presenter) {
            // The cast matches the type that providePresenter below builds.
            target.selectForInventPresenter = (SelectForInventPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(SelectForInventActivity target) {
            return new SelectForInventPresenter();
        }

        public SelectForInventPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }
}
