/*
 * Tells the Moxy framework which presenters TovarActivity holds and how to attach them.
 * getPresenterFields returns two PresenterField entries, tagged "tovarPresenter" and
 * "tovarInfoPresenter", each with a null presenter id. For each entry, providePresenter builds a
 * new presenter instance and bind stores the presenter it is given into the matching field of the
 * activity.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.TovarInfoPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TovarActivity$$PresentersBinder extends PresenterBinder<TovarActivity> {
    @Override
    public List<PresenterField<? super TovarActivity>> getPresenterFields() {
        List<PresenterField<? super TovarActivity>> presenters = new ArrayList<>(2);
        presenters.add(new TovarPresenterBinder("tovarPresenter", null, TovarPresenter.class));
        presenters.add(new TovarInfoPresenterBinder("tovarInfoPresenter", null, TovarInfoPresenter.class));
        return presenters;
    }

    public class TovarPresenterBinder extends PresenterField<TovarActivity> {
        public TovarPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public void bind(TovarActivity object, MvpPresenter presenter) {
            // This writes straight into the activity's @InjectPresenter field, which works because
            // the binder is in the same package and the field is package-private.
            object.tovarPresenter = (TovarPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(TovarActivity delegate) {
            return new TovarPresenter();
        }
    }

    public class TovarInfoPresenterBinder extends PresenterField<TovarActivity> {
        public TovarInfoPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public void bind(TovarActivity object, MvpPresenter presenter) {
            // The cast matches the TovarInfoPresenter.class this field was created with.
            object.tovarInfoPresenter = (TovarInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(TovarActivity delegate) {
            return new TovarInfoPresenter();
        }
    }
}
