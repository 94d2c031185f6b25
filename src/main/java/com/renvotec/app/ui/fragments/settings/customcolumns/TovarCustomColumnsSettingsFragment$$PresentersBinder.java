/*
 * Supplies Moxy with the one presenter field of the custom-columns settings fragment:
 * getPresenterFields returns a single ListPresenterBinder, which creates a
 * TovarCustomColumnsListPresenter on request and writes the presenter it is handed into the
 * fragment's listPresenter field.
 */
package com.renvotec.app.ui.fragments.settings.customcolumns;

import com.renvotec.app.mvp.presenters.TovarCustomColumnsListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TovarCustomColumnsSettingsFragment$$PresentersBinder extends PresenterBinder<TovarCustomColumnsSettingsFragment> {

    @Override
    public List<PresenterField<? super TovarCustomColumnsSettingsFragment>> getPresenterFields() {
        List<PresenterField<? super TovarCustomColumnsSettingsFragment>> list = new ArrayList<>(1);

        // Registered under the tag "listPresenter" with a null presenter id; the class passed here
        // must stay in step with the cast in bind.
        list.add(new ListPresenterBinder("listPresenter", null, TovarCustomColumnsListPresenter.class));

        return list;
    }

    public class ListPresenterBinder extends PresenterField<TovarCustomColumnsSettingsFragment> {
        public ListPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(TovarCustomColumnsSettingsFragment target, MvpPresenter presenter) {
            target.listPresenter = (TovarCustomColumnsListPresenter) presenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(TovarCustomColumnsSettingsFragment target) {
            // Each call builds a fresh presenter; nothing is read from the target fragment.
            return new TovarCustomColumnsListPresenter();
        }

    }

}
