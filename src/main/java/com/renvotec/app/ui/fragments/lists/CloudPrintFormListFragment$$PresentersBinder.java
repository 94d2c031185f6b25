/*
 * Tells Moxy which presenters to inject into a CloudPrintFormListFragment. getPresenterFields
 * lists one field for cloudPrintListPresenter and then appends every field from
 * PrintFormListFragment's binder, so the inherited print list presenter is bound too. bind casts
 * the fragment and the presenter and stores the presenter in the fragment's field.
 * providePresenter builds a new presenter whenever Moxy asks for one.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.CloudPrintListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudPrintFormListFragment$$PresentersBinder extends PresenterBinder<CloudPrintFormListFragment> {

    public class CloudPrintListPresenterBinder extends PresenterField {
        public CloudPrintListPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final void bind(Object cloudPrintFormListFragment, MvpPresenter mvpPresenter) {
            ((CloudPrintFormListFragment) cloudPrintFormListFragment).cloudPrintListPresenter = (CloudPrintListPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object cloudPrintFormListFragment) {
            // Builds a new presenter with no arguments each time it is called.
            return new CloudPrintListPresenter();
        }
    }

    @Override
    public List<PresenterField<? super CloudPrintFormListFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        // The fragment's own field goes first, ahead of the parent's fields. The list starts with
        // room for one entry and grows on addAll. The tag matches the field name, and the
        // presenter id is null.
        arrayList.add(new CloudPrintListPresenterBinder("cloudPrintListPresenter", null, CloudPrintListPresenter.class));
        arrayList.addAll(new PrintFormListFragment$$PresentersBinder().getPresenterFields());
        return arrayList;
    }
}
