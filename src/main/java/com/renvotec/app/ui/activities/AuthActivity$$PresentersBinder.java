/*
 * Tells the Moxy presenter library which presenter fields AuthActivity has, and how to create and
 * assign each one. getPresenterFields returns one PresenterField for each injected field. Each
 * entry names the field, passes a null presenter id and gives the presenter class. For each entry,
 * providePresenter builds a fresh presenter and bind stores it in the activity's package-private
 * field. The activity argument in providePresenter is cast but not otherwise used.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.AuthPresenter;
import com.renvotec.app.mvp.presenters.CloudStoresPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class AuthActivity$$PresentersBinder extends PresenterBinder<AuthActivity> {

    @Override
    public List<PresenterField<? super AuthActivity>> getPresenterFields() {
        // The initial capacity of 2 matches the two binders added below, one for authPresenter and
        // one for cloudStoresPresenter.
        ArrayList<PresenterField<? super AuthActivity>> list = new ArrayList(2);

        list.add(new AuthPresenterBinder("authPresenter", null, AuthPresenter.class));
        list.add(new CloudStoresPresenterBinder("cloudStoresPresenter", null, CloudStoresPresenter.class));
        return list;
    }

    public class AuthPresenterBinder extends PresenterField {

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            AuthActivity instance = (AuthActivity) obj;
            return new AuthPresenter();
        }

        public AuthPresenterBinder(String fieldName, String presenterId, Class cls) {
            super(fieldName, presenterId, cls);
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            AuthActivity instance = (AuthActivity) obj;
            // Direct field assignment only compiles because authPresenter is package-private in
            // AuthActivity, which lies in the same package as this binder.
            instance.authPresenter = (AuthPresenter) mvpPresenter;
        }
    }

    public class CloudStoresPresenterBinder extends PresenterField {

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            AuthActivity instance = (AuthActivity) obj;
            return new CloudStoresPresenter();
        }

        public CloudStoresPresenterBinder(String fieldName, String presenterId, Class cls) {
            super(fieldName, presenterId, cls);
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            AuthActivity instance = (AuthActivity) obj;
            // A presenter of any other type here throws ClassCastException.
            instance.cloudStoresPresenter = (CloudStoresPresenter) mvpPresenter;
        }
    }
}
