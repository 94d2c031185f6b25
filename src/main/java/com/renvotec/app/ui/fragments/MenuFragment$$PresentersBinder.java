/*
 * Lists the two presenter fields of MenuFragment for Moxy. Each entry gives the field name, no
 * delegate tag and the presenter class. It creates a new presenter on request and later writes
 * that presenter into the fragment's field.
 */
package com.renvotec.app.ui.fragments;

import com.renvotec.app.mvp.presenters.RecoverPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Moxy binder listing the two presenter fields of MenuFragment.
 */
public class MenuFragment$$PresentersBinder extends PresenterBinder<MenuFragment> {

    public class MenuPresenterBinder extends PresenterField<MenuFragment> {
        public MenuPresenterBinder(String fieldName, String mvpDelegateTag, Class presenterType) {
            super(fieldName, mvpDelegateTag, presenterType);
        }

        @Override
        public final void bind(MenuFragment menuFragment, MvpPresenter mvpPresenter) {
            // The cast relies on the presenter passed in being the type this entry provides.
            menuFragment.menuPresenter = (MenuPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(MenuFragment menuFragment) {
            // A new presenter comes from a no-argument constructor; the fragment argument is not
            // used.
            return new MenuPresenter();
        }
    }

    public class RecoverPresenterBinder extends PresenterField<MenuFragment> {
        public RecoverPresenterBinder(String fieldName, String mvpDelegateTag, Class presenterType) {
            super(fieldName, mvpDelegateTag, presenterType);
        }

        @Override
        public final void bind(MenuFragment menuFragment, MvpPresenter mvpPresenter) {
            menuFragment.recoverPresenter = (RecoverPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(MenuFragment menuFragment) {
            return new RecoverPresenter();
        }
    }

    @Override
    public List<PresenterField<? super MenuFragment>> getPresenterFields() {
        // The name strings match the fields that the two bind methods assign, menuPresenter and
        // recoverPresenter.
        ArrayList arrayList = new ArrayList(2);
        // A null tag means neither entry names a delegate tag.
        arrayList.add(new MenuPresenterBinder("menuPresenter", (String) null, MenuPresenter.class));
        arrayList.add(new RecoverPresenterBinder("recoverPresenter", (String) null, RecoverPresenter.class));
        return arrayList;
    }
}
