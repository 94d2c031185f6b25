/*
 * Moxy presenter binder for ReportTableActivity. getPresenterFields returns one field per
 * presenter, two in all. Each field can create its presenter and writes it into the matching
 * activity field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.ReportTablePresenter;

import java.util.List;

public class ReportTableActivity$$PresentersBinder extends moxy.PresenterBinder<ReportTableActivity> {

    @Override
    public List<moxy.presenter.PresenterField<? super ReportTableActivity>> getPresenterFields() {
        java.util.ArrayList<moxy.presenter.PresenterField<? super ReportTableActivity>> presenterFields = new java.util.ArrayList<>(2);
        // Both fields pass a null presenterId, and each tag repeats the name of the activity field
        // it fills.
        presenterFields.add(new ReportTablePresenterBinder("reportTablePresenter", null, ReportTablePresenter.class));
        presenterFields.add(new ReportExportPresenterBinder("reportExportPresenter", null, com.renvotec.app.mvp.presenters.ReportExportPresenter.class));
        return presenterFields;
    }

    public class ReportTablePresenterBinder
            extends moxy.presenter.PresenterField<ReportTableActivity> {

        public ReportTablePresenterBinder(java.lang.String tag, java.lang.String presenterId, java.lang.Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public void bind(ReportTableActivity object, moxy.MvpPresenter presenter) {
            // Direct assignment works because the @InjectPresenter fields are package-private and
            // this binder is in the same package. Making those fields private would break this
            // line.
            object.reportTablePresenter = (ReportTablePresenter) presenter;
        }

        @Override
        public moxy.MvpPresenter providePresenter(ReportTableActivity object) {
            // Each call builds a fresh presenter with no arguments and takes nothing from the
            // activity passed in.
            return new ReportTablePresenter();
        }

    }

    public class ReportExportPresenterBinder
            extends moxy.presenter.PresenterField<ReportTableActivity> {

        public ReportExportPresenterBinder(java.lang.String tag, java.lang.String presenterId, java.lang.Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public void bind(ReportTableActivity object, moxy.MvpPresenter presenter) {
            object.reportExportPresenter = (com.renvotec.app.mvp.presenters.ReportExportPresenter) presenter;
        }

        @Override
        public moxy.MvpPresenter providePresenter(ReportTableActivity object) {
            return new com.renvotec.app.mvp.presenters.ReportExportPresenter();
        }
    }
}
