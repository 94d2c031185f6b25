/*
 * Connects TovarCustomColumnActivity to Moxy through one field descriptor tagged "presenter" with
 * a null presenter tag. Its providePresenter builds a new TovarCustomColumnPresenter each time it
 * is called, and bind casts the delegate and writes that presenter into the activity's presenter
 * field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class TovarCustomColumnActivity$$PresentersBinder extends moxy.PresenterBinder<TovarCustomColumnActivity> {

    public class PresenterBinder extends PresenterField {
        public PresenterBinder(String tag, String presenterTag, Class presenterClass) {
            super(tag, presenterTag, presenterClass);
        }

        @Override
        public final void bind(Object delegated, MvpPresenter presenter) {
            ((TovarCustomColumnActivity) delegated).presenter = (TovarCustomColumnPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            return new TovarCustomColumnPresenter();
        }

    }

    @Override
    public List<PresenterField<? super TovarCustomColumnActivity>> getPresenterFields() {
        List<PresenterField<? super TovarCustomColumnActivity>> presenters = new ArrayList<>(1);
        // The list holds only this descriptor, matching the activity's single @InjectPresenter
        // field.
        PresenterBinder presenterBinder0 = new PresenterBinder("presenter", null, TovarCustomColumnPresenter.class);
        presenters.add(presenterBinder0);
        return presenters;
    }

}
