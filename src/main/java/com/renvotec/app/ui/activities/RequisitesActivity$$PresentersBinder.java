/*
 * Moxy presenter binder for RequisitesActivity. It holds a single field that creates a
 * RequisitePresenter and writes it into the activity's requisitePresenter field.
 */
package com.renvotec.app.ui.activities;

import java.util.List;

public class RequisitesActivity$$PresentersBinder extends moxy.PresenterBinder<RequisitesActivity> {

    @Override
    public List<moxy.presenter.PresenterField<? super RequisitesActivity>> getPresenterFields() {
        java.util.ArrayList<moxy.presenter.PresenterField<? super RequisitesActivity>> presenterFields = new java.util.ArrayList<>(1);
        presenterFields.add(new RequisitePresenterBinder("requisitePresenter", null, com.renvotec.app.mvp.presenters.RequisitePresenter.class));
        return presenterFields;
    }

    public class RequisitePresenterBinder
            extends moxy.presenter.PresenterField<RequisitesActivity> {

        public RequisitePresenterBinder(java.lang.String tag, java.lang.String presenterId, java.lang.Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public void bind(RequisitesActivity object, moxy.MvpPresenter presenter) {
            // Assignment relies on requisitePresenter being package-private and in the same
            // package as this binder.
            object.requisitePresenter = (com.renvotec.app.mvp.presenters.RequisitePresenter) presenter;
        }

        @Override
        public moxy.MvpPresenter providePresenter(RequisitesActivity object) {
            // A fresh presenter is built with no arguments each time Moxy asks for one.
            return new com.renvotec.app.mvp.presenters.RequisitePresenter();
        }
    }
}
