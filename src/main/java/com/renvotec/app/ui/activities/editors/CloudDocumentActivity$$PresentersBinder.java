/*
 * Tells Moxy's PresenterBinder how to create and attach the presenters of CloudDocumentActivity.
 * getPresenterFields lists one field for the activity's own cloudDocumentPresenter, followed by
 * every field the DocumentActivity binder reports, so the parent's presenters are bound as well.
 * Each PresenterField makes a fresh presenter in providePresenter and stores it into the activity
 * in bind.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CloudDocumentPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

@SuppressWarnings({
        "hiding",
        "unchecked"
})
public class CloudDocumentActivity$$PresentersBinder extends PresenterBinder<CloudDocumentActivity> {
    @Override
    public List<PresenterField<? super CloudDocumentActivity>> getPresenterFields() {
        List<PresenterField<? super CloudDocumentActivity>> result = new ArrayList<>(1);
        result.add(new CloudDocumentPresenterBinder("cloudDocumentPresenter", null, CloudDocumentPresenter.class));
        // The list starts with capacity 1 but grows here as the parent's fields are appended after
        // this class's own field.
        result.addAll(new DocumentActivity$$PresentersBinder().getPresenterFields());
        return result;
    }

    public class CloudDocumentPresenterBinder extends PresenterField {

        public CloudDocumentPresenterBinder(String name, String tag, Class<? extends MvpPresenter> presenterType) {
            super(name, tag, presenterType);
        }

        @Override
        public final MvpPresenter providePresenter(Object delegateInstance) {
            return new CloudDocumentPresenter();
        }

        @Override
        public final void bind(Object delegateInstance, MvpPresenter presenter) {
            CloudDocumentActivity target = (CloudDocumentActivity) delegateInstance;
            // The cast only succeeds because this field is registered with
            // CloudDocumentPresenter.class, so the presenter handed back is the one
            // providePresenter built.
            target.cloudDocumentPresenter = (CloudDocumentPresenter) presenter;
        }
    }
}
