/*
 * Moxy presenter binder for DocPaymentsListActivity, describing its one injected presenter field.
 * Moxy reads getPresenterFields and creates a presenter through providePresenter when none is
 * stored under the tag. It then writes that presenter into the activity with bind.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.DocPaymentsPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DocPaymentsListActivity$$PresentersBinder extends PresenterBinder<DocPaymentsListActivity> {

    public class DocPaymentsPresenterBinder extends PresenterField<DocPaymentsListActivity> {
        public DocPaymentsPresenterBinder(String tag, String parentTag, Class presenterClass) {
            super(tag, parentTag, presenterClass);
        }

        @Override
        public final void bind(DocPaymentsListActivity target, MvpPresenter presenter) {
            // Writes straight into the activity's package-private field, which is why this binder
            // must share the activity's package.
            target.docPaymentsPresenter = (DocPaymentsPresenter) presenter;
        }

        @Override
        public final MvpPresenter providePresenter(DocPaymentsListActivity delegated) {
            return new DocPaymentsPresenter();
        }
    }

    @Override
    public List<PresenterField<? super DocPaymentsListActivity>> getPresenterFields() {
        List<PresenterField<? super DocPaymentsListActivity>> originalPresentersList = new ArrayList<>(1);

        // The tag docPaymentsPresenter, with a null parent tag, identifies the stored presenter
        // instance.
        originalPresentersList.add(new DocPaymentsPresenterBinder(
                "docPaymentsPresenter",
                null,
                DocPaymentsPresenter.class
                        ));
        return originalPresentersList;
    }

}
