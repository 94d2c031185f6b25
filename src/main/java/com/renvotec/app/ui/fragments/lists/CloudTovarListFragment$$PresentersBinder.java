/*
 * Supplies the Moxy library with the presenter fields of CloudTovarListFragment: one field for its
 * own CloudTovarListPresenter, followed by every field that the TovarFragment binder reports, so
 * presenters declared higher in the hierarchy are also created and injected.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.CloudTovarListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudTovarListFragment$$PresentersBinder extends PresenterBinder<CloudTovarListFragment> {

    @Override
    public List<PresenterField<? super CloudTovarListFragment>> getPresenterFields() {
        List<PresenterField<? super CloudTovarListFragment>> presentersList =
                new ArrayList<>(1);
        // The tag "cloudTovarListPresenter" identifies this presenter, and the null presenter id
        // is passed through to Moxy unchanged.
        presentersList.add(new CloudTovarListPresenterBinder("cloudTovarListPresenter", null, CloudTovarListPresenter.class));
        // Appends the parent fragment's presenter fields, so the list ends up with more than the
        // single slot reserved above.
        presentersList.addAll(new TovarFragment$$PresentersBinder().getPresenterFields());
        return presentersList;
    }


    public class CloudTovarListPresenterBinder extends PresenterField<CloudTovarListFragment> {
        public CloudTovarListPresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public void bind(CloudTovarListFragment target, MvpPresenter presenter) {
            // Injects the presenter that Moxy created or kept into the fragment's field, casting
            // from the generic MvpPresenter type.
            target.cloudTovarListPresenter = (CloudTovarListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CloudTovarListFragment delegated) {
            // Builds a new presenter with no arguments and ignores the fragment passed in.
            return new CloudTovarListPresenter();
        }

    }

}
