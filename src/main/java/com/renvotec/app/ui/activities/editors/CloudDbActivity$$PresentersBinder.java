/*
 * Supplies Moxy with the two presenter fields of CloudDbActivity. getPresenterFields returns one
 * PresenterField per presenter. Each field builds its own presenter in providePresenter, and in
 * bind writes it into the matching activity field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CloudDbPresenter;
import com.renvotec.app.mvp.presenters.CloudRecoverPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudDbActivity$$PresentersBinder extends PresenterBinder<CloudDbActivity> {
    @Override
    public List<PresenterField<? super CloudDbActivity>> getPresenterFields() {
        // The capacity of 2 matches the two presenter fields added below.
        List<PresenterField<? super CloudDbActivity>> presenterFields = new ArrayList<>(2);

        // Each field is given the name of the activity field that its bind assigns, a null tag,
        // and the presenter class that providePresenter creates.
        presenterFields.add(new CloudDbPresenterBinder("cloudDbPresenter",  null, CloudDbPresenter.class));
        presenterFields.add(new CloudRecoverPresenterBinder("cloudRecoverPresenter",  null, CloudRecoverPresenter.class));


        return presenterFields;
    }

    public class CloudDbPresenterBinder extends PresenterField {

        public CloudDbPresenterBinder(String __presenterFieldName, String __tag, Class<? extends MvpPresenter> __presenterClass) {
            super(__presenterFieldName, __tag, __presenterClass);
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            // A new presenter is built on every call, and the delegated argument is not used.
            return new CloudDbPresenter();
        }

        /**
         * The casts are unchecked, so bind only works when target is a CloudDbActivity and
         * presenter is the CloudDbPresenter made above.
         */
        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((CloudDbActivity) target).cloudDbPresenter = (CloudDbPresenter) presenter;
        }
    }

    public class CloudRecoverPresenterBinder extends PresenterField {

        public CloudRecoverPresenterBinder(String __presenterFieldName, String __tag, Class<? extends MvpPresenter> __presenterClass) {
            super(__presenterFieldName, __tag, __presenterClass);
        }

        @Override
        public final MvpPresenter providePresenter(Object delegated) {
            return new CloudRecoverPresenter();
        }

        /**
         * Like the binder above, but it fills cloudRecoverPresenter, and the casts assume a
         * CloudDbActivity target and a CloudRecoverPresenter.
         */
        @Override
        public final void bind(Object target, MvpPresenter presenter) {
            ((CloudDbActivity) target).cloudRecoverPresenter = (CloudRecoverPresenter) presenter;
        }
    }
}
