/*
 * Tells Moxy how to create StoreFragment's single presenter and where to put it. The returned list
 * holds one field binder: providePresenter builds a new StoreListPresenter, and bind writes that
 * instance into the fragment's storeListPresenter field.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.StoreListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class StoreFragment$$PresentersBinder extends PresenterBinder<StoreFragment> {
    @Override
    public List<PresenterField<? super StoreFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        // The tag matches the fragment field's name, no presenter id is given, and the class names
        // the presenter type.
        arrayList.add(new StoreListPresenterBinder("storeListPresenter", null, StoreListPresenter.class));
        return arrayList;
    }

    public class StoreListPresenterBinder extends PresenterField {
        public StoreListPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final MvpPresenter<?> providePresenter(Object obj) {
            // The cast result is never used, so its only effect is a ClassCastException if another
            // object type is passed.
            StoreFragment storeFragment = (StoreFragment) obj;
            return new StoreListPresenter();
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((StoreFragment) obj).storeListPresenter = (StoreListPresenter) mvpPresenter;
        }
    }
}
