/*
 * Binds presenters into CloudMenuFragment for Moxy. Each nested PresenterField subclass creates
 * one presenter type and assigns it to the matching package-private field of the fragment.
 * getPresenterFields returns the two entries for this fragment, followed by those from
 * MenuFragment's binder, so the fields declared in the superclass are bound as well.
 */
package com.renvotec.app.ui.fragments;

import com.renvotec.app.mvp.presenters.CloudMainMenuPresenter;
import com.renvotec.app.mvp.presenters.CloudRecoverPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudMenuFragment$$PresentersBinder extends PresenterBinder<CloudMenuFragment> {

    /**
     * bind casts the given presenter to CloudMainMenuPresenter, and providePresenter creates a new
     * one each time it is asked.
     */
    public class CloudMainMenuPresenterBinder extends PresenterField<CloudMenuFragment> {
        public CloudMainMenuPresenterBinder(String fieldName, String mvpDelegateTag, Class presenterType) {
            super(fieldName, mvpDelegateTag, presenterType);
        }

        @Override
        public final void bind(CloudMenuFragment cloudMenuFragment, MvpPresenter mvpPresenter) {
            cloudMenuFragment.cloudMainMenuPresenter = (CloudMainMenuPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(CloudMenuFragment cloudMenuFragment) {
            return new CloudMainMenuPresenter();
        }
    }

    /**
     * Same shape as the binder above, for the cloudRecoverPresenter field and
     * CloudRecoverPresenter.
     */
    public class CloudRecoverPresenterBinder extends PresenterField<CloudMenuFragment> {
        public CloudRecoverPresenterBinder(String fieldName, String mvpDelegateTag, Class presenterType) {
            super(fieldName, mvpDelegateTag, presenterType);
        }

        @Override
        public final void bind(CloudMenuFragment cloudMenuFragment, MvpPresenter mvpPresenter) {
            cloudMenuFragment.cloudRecoverPresenter = (CloudRecoverPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(CloudMenuFragment cloudMenuFragment) {
            return new CloudRecoverPresenter();
        }
    }

    @Override
    public List<PresenterField<? super CloudMenuFragment>> getPresenterFields() {
        // The initial capacity of 2 covers only this class's entries; the list grows when the
        // parent's fields are appended.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new CloudMainMenuPresenterBinder("cloudMainMenuPresenter", (String) null, CloudMainMenuPresenter.class));
        arrayList.add(new CloudRecoverPresenterBinder("cloudRecoverPresenter", (String) null, CloudRecoverPresenter.class));
        // Without this line the presenters declared in MenuFragment would never be bound for this
        // subclass.
        arrayList.addAll(new MenuFragment$$PresentersBinder().getPresenterFields());
        return arrayList;
    }
}
