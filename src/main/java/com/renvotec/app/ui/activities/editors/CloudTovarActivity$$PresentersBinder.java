/*
 * Tells Moxy how to create and attach the presenter for CloudTovarActivity. Its single field entry
 * builds a new CloudTovarPresenter and writes it straight into the activity's cloudTovarPresenter
 * field. The list it returns also carries every entry from TovarActivity's binder.
 */
package com.renvotec.app.ui.activities.editors;

import androidx.annotation.NonNull;

import com.renvotec.app.mvp.presenters.CloudTovarPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudTovarActivity$$PresentersBinder extends PresenterBinder<CloudTovarActivity> {

    public class CloudTovarPresenterBinder extends PresenterField<CloudTovarActivity> {

        public CloudTovarPresenterBinder(String fieldName, String tag, Class presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override
        public void bind(@NonNull CloudTovarActivity target, @NonNull MvpPresenter presenter) {
            target.cloudTovarPresenter = (CloudTovarPresenter) presenter;
        }

        @NonNull
        @Override
        public MvpPresenter providePresenter(@NonNull CloudTovarActivity delegated) {
            return new CloudTovarPresenter();
        }
    }

    @NonNull
    @Override
    public List<PresenterField<? super CloudTovarActivity>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new CloudTovarPresenterBinder("cloudTovarPresenter", null, CloudTovarPresenter.class));
        // Parent entries are appended after this class's own, so the presenters TovarActivity
        // declares are bound too; without this line they would be missing from the list.
        arrayList.addAll(new TovarActivity$$PresentersBinder().getPresenterFields());
        return arrayList;
    }
}
