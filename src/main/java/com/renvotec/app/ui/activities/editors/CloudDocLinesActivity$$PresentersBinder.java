/*
 * Injects a CloudDocLinePresenter into the activity's cloudDocLinePresenter field for the Moxy
 * library. Moxy reads the list from getPresenterFields, obtains each presenter through
 * providePresenter, which always creates a new CloudDocLinePresenter, and passes it to bind to be
 * stored on the target.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CloudDocLinePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class CloudDocLinesActivity$$PresentersBinder extends PresenterBinder<CloudDocLinesActivity> {

    public class CloudDocLinePresenterBinder extends PresenterField<CloudDocLinesActivity> {
        public CloudDocLinePresenterBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(CloudDocLinesActivity target, MvpPresenter presenter) {
            target.cloudDocLinePresenter = (CloudDocLinePresenter) presenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(CloudDocLinesActivity delegated) {
            return new CloudDocLinePresenter();
        }
    }


    @Override
    public List<PresenterField<? super CloudDocLinesActivity>> getPresenterFields() {
        List<PresenterField<? super CloudDocLinesActivity>> list = new ArrayList<>(1);
        list.add(new CloudDocLinePresenterBinder("cloudDocLinePresenter", null, CloudDocLinePresenter.class));
        // The parent activity's binder fields are appended after this one, so the inherited
        // presenters are injected as well; the list grows past its initial capacity of 1.
        list.addAll(new DocLinesActivity$$PresentersBinder().getPresenterFields());
        return list;
    }
}
