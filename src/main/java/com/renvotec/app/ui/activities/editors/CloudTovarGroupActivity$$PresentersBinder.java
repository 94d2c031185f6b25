/*
 * Gives Moxy the presenter fields of CloudTovarGroupActivity. getPresenterFields lists one field
 * for cloudTovarGroupPresenter, then appends every field from TovarGroupActivity's binder so the
 * inherited presenters are bound too. Each field object creates its presenter in providePresenter
 * and stores the instance it is given in bind.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CloudTovarGroupPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudTovarGroupActivity$$PresentersBinder extends PresenterBinder<CloudTovarGroupActivity> {
    @Override
    public List<PresenterField<? super CloudTovarGroupActivity>> getPresenterFields() {
        // The initial capacity of 1 covers only this class's field; addAll below grows the list
        // for the parent's fields.
        List<PresenterField<? super CloudTovarGroupActivity>> presenterFields = new ArrayList<>(1);
        presenterFields.add(new CloudTovarGroupPresenterBinder("cloudTovarGroupPresenter", null, CloudTovarGroupPresenter.class));
        presenterFields.addAll(new TovarGroupActivity$$PresentersBinder().getPresenterFields());
        return presenterFields;
    }

    public class CloudTovarGroupPresenterBinder extends PresenterField<CloudTovarGroupActivity> {
        public CloudTovarGroupPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(CloudTovarGroupActivity target, MvpPresenter presenter) {
            // The cast relies on this field receiving the presenter made by providePresenter. The
            // target field has package access, which this class in the same package can assign.
            target.cloudTovarGroupPresenter = (CloudTovarGroupPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(CloudTovarGroupActivity delegated) {
            // A new presenter is returned on each call; Moxy decides when to call it for this tag.
            return new CloudTovarGroupPresenter();
        }
    }
}
