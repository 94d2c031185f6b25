/*
 * Binds the two Moxy presenters of CloudUserActivity to its fields. getPresenterFields returns one
 * PresenterField per presenter, each built with the field's name as tag, a null presenter id and
 * the presenter class. For each entry, providePresenter creates a fresh presenter with its
 * no-argument constructor, and bind casts the presenter it receives and stores it in the matching
 * activity field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CloudStoreAccessPresenter;
import com.renvotec.app.mvp.presenters.CloudUserPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudUserActivity$$PresentersBinder extends PresenterBinder<CloudUserActivity> {

    public class CloudUserPresenterBinder extends PresenterField<CloudUserActivity> {
        @Override
        public void bind(CloudUserActivity cloudUserActivity, MvpPresenter presenter) {
            // Writes the activity's package-private field directly, which works only because this
            // binder is declared in the same package as the activity.
            cloudUserActivity.cloudUserPresenter = (CloudUserPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(CloudUserActivity cloudUserActivity) {
            return new CloudUserPresenter();
        }

        public CloudUserPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }
    }

    public class CloudStoreAccessPresenterBinder extends PresenterField<CloudUserActivity> {
        @Override
        public void bind(CloudUserActivity cloudUserActivity, MvpPresenter presenter) {
            cloudUserActivity.cloudStoreAccessPresenter = (CloudStoreAccessPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(CloudUserActivity cloudUserActivity) {
            return new CloudStoreAccessPresenter();
        }

        public CloudStoreAccessPresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }
    }

    @Override
    public List<PresenterField<? super CloudUserActivity>> getPresenterFields() {
        // Initial capacity 2 matches the two entries added below.
        ArrayList arrayList = new ArrayList(2);
        // The tag is the field name; the presenter id passed is null for both entries.
        arrayList.add(new CloudUserPresenterBinder("cloudUserPresenter", null, CloudUserPresenter.class));
        arrayList.add(new CloudStoreAccessPresenterBinder("cloudStoreAccessPresenter", null, CloudStoreAccessPresenter.class));
        return arrayList;
    }
}
