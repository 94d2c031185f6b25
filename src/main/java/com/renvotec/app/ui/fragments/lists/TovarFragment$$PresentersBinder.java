/*
 * Lists the presenter fields Moxy binds on a TovarFragment: one for tovarListPresenter, followed
 * by every field BreadCrumbFragment's binder returns. For that one field, providePresenter builds
 * a new TovarListPresenter, and bind stores the presenter Moxy hands back in the fragment's
 * tovarListPresenter field.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.TovarListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Moxy binder for TovarFragment: its own presenter field, then the fields of BreadCrumbFragment's
 * binder, so the inherited presenter is bound too.
 */
public class TovarFragment$$PresentersBinder extends PresenterBinder<TovarFragment> {
    @Override
    public List<PresenterField<? super TovarFragment>> getPresenterFields() {
        // The capacity of 2 is only a starting size; the list grows if the parent binder returns
        // more fields.
        ArrayList presenters = new ArrayList(2);
        presenters.add(new TovarListPresenterBinder("tovarListPresenter", null, TovarListPresenter.class));
        presenters.addAll(new BreadCrumbFragment$$PresentersBinder().getPresenterFields());
        return presenters;
    }

    public class TovarListPresenterBinder extends PresenterField<TovarFragment> {
        public TovarListPresenterBinder(String tag, String presenterId, Class<? extends MvpPresenter<?>> presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public void bind(TovarFragment target, MvpPresenter presenter) {
            target.tovarListPresenter = (TovarListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TovarFragment delegated) {
            return new TovarListPresenter();
        }
    }
}
