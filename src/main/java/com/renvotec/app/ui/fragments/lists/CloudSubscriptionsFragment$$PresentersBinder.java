/*
 * Tells Moxy which presenters to inject into a CloudSubscriptionsFragment. getPresenterFields
 * lists one field for cloudSubscriptionsPresenter and then appends every field from
 * SubscriptionsFragment's binder, so the parent's presenters are bound as well. bind casts the
 * fragment and the presenter and stores the presenter in the fragment's field. providePresenter
 * builds a new CloudSubscriptionsPresenter each time Moxy asks for one.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.CloudSubscriptionsPresenter;
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsFragment$$PresentersBinder;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudSubscriptionsFragment$$PresentersBinder extends PresenterBinder<CloudSubscriptionsFragment> {

    public class CloudSubscriptionsPresenterBinder extends PresenterField {
        public CloudSubscriptionsPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final void bind(Object cloudSubscriptionsFragment, MvpPresenter mvpPresenter) {
            ((CloudSubscriptionsFragment) cloudSubscriptionsFragment).cloudSubscriptionsPresenter = (CloudSubscriptionsPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object cloudSubscriptionsFragment) {
            return new CloudSubscriptionsPresenter();
        }
    }

    @Override
    public List<PresenterField<? super CloudSubscriptionsFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        // The fragment's own field goes first, with tag cloudSubscriptionsPresenter and a null
        // presenter id. The list starts with room for one entry and grows when the parent's fields
        // are added.
        arrayList.add(new CloudSubscriptionsPresenterBinder("cloudSubscriptionsPresenter", null, CloudSubscriptionsPresenter.class));
        arrayList.addAll(new SubscriptionsFragment$$PresentersBinder().getPresenterFields());
        return arrayList;
    }
}
