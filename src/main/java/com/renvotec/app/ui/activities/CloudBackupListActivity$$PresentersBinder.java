/*
 * Tells Moxy which presenter field CloudBackupListActivity holds. getPresenterFields returns a
 * list with one entry, named after the field, with a null tag and the CloudBackupListPresenter
 * class. The entry's binder builds a new CloudBackupListPresenter and writes it into the
 * activity's cloudBackupListPresenter field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.CloudBackupListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudBackupListActivity$$PresentersBinder extends PresenterBinder<CloudBackupListActivity> {

    @Override
    public List<PresenterField<? super CloudBackupListActivity>> getPresenterFields() {
        // Capacity 1 matches the single field. No parent binder is appended here, unlike the menu
        // and requisites binders.
        List<PresenterField<? super CloudBackupListActivity>> presenters = new ArrayList<>(1);

        // cloudBackupListPresenter
        {
            PresenterField<CloudBackupListActivity> presenterField = new CloudBackupListPresenterBinder(
                "cloudBackupListPresenter", null, CloudBackupListPresenter.class);
            presenters.add(presenterField);
            
        }
        return presenters;
    }

    public class CloudBackupListPresenterBinder extends PresenterField<CloudBackupListActivity> {
        public CloudBackupListPresenterBinder(String name, String tag, Class presenterClass) {
            super(name, tag, presenterClass);
        }

        @Override
        public void bind(CloudBackupListActivity delegated, MvpPresenter presenter) {
            // The cast depends on the presenter passed in being of the class registered for this
            // entry.
            delegated.cloudBackupListPresenter = (CloudBackupListPresenter) presenter;
        }

        @Override
        public CloudBackupListPresenter providePresenter(CloudBackupListActivity delegated) {
            return new CloudBackupListPresenter();
        }
    }
}
