/*
 * Moxy presenter binder for TovarInfoFragment. It declares one presenter field, tagged
 * tovarInfoPresenter, whose provider builds a new TovarInfoPresenter and whose bind step stores it
 * in the fragment's package-private field. The library calls getPresenterFields to find which
 * presenters to create or reuse by tag, then binds each one to the fragment.
 */
package com.renvotec.app.ui.fragments.info;

import androidx.annotation.NonNull;

import com.renvotec.app.mvp.presenters.TovarInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TovarInfoFragment$$PresentersBinder extends PresenterBinder<TovarInfoFragment> {
    public class TovarInfoPresenterBinder extends PresenterField<TovarInfoFragment> {
        public TovarInfoPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(@NonNull TovarInfoFragment target, @NonNull MvpPresenter presenter) {
            // The cast holds because providePresenter returns only TovarInfoPresenter for this
            // field.
            target.tovarInfoPresenter = (TovarInfoPresenter) presenter;
        }

        @NonNull
        @Override
        public final MvpPresenter<?> providePresenter(@NonNull TovarInfoFragment delegated) {
            return new TovarInfoPresenter();
        }
    }

    @NonNull
    @Override
    public List<PresenterField<? super TovarInfoFragment>> getPresenterFields() {
        List<PresenterField<? super TovarInfoFragment>> presenters = new ArrayList<>(1);
        presenters.add(new TovarInfoPresenterBinder("tovarInfoPresenter", null, TovarInfoPresenter.class));
        return presenters;
    }
}
