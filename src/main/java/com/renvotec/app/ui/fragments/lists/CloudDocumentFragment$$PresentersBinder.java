/*
 * Tells Moxy which presenters to inject into a CloudDocumentFragment. getPresenterFields lists one
 * field for cloudDocumentListPresenter and then appends every field that DocumentFragment's binder
 * lists, so the inherited presenters are bound as well. Each field's bind casts the fragment and
 * the presenter and stores the presenter in the fragment's field. providePresenter builds a new
 * presenter whenever Moxy asks for one.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.CloudDocumentListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudDocumentFragment$$PresentersBinder extends PresenterBinder<CloudDocumentFragment> {

    public class CloudDocumentListPresenterBinder extends PresenterField {
        public CloudDocumentListPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final void bind(Object cloudDocumentFragment, MvpPresenter mvpPresenter) {
            ((CloudDocumentFragment) cloudDocumentFragment).cloudDocumentListPresenter = (CloudDocumentListPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object cloudDocumentFragment) {
            // Builds a new presenter with no arguments each time it is called.
            return new CloudDocumentListPresenter();
        }
    }

    @Override
    public List<PresenterField<? super CloudDocumentFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        // The fragment's own field goes first, ahead of the parent's fields. The list starts with
        // room for one entry and grows on addAll. The tag matches the field name, and the
        // presenter id is left null.
        arrayList.add(new CloudDocumentListPresenterBinder("cloudDocumentListPresenter", null, CloudDocumentListPresenter.class));
        arrayList.addAll(new DocumentFragment$$PresentersBinder().getPresenterFields());
        return arrayList;
    }
}
