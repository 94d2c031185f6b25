/*
 * Moxy presenter binder for ReportChartActivity. getPresenterFields returns a single field with
 * the tag "reportChartPresenter" and no presenter id. Through that field, Moxy creates a new
 * ReportChartPresenter with providePresenter, and bind writes the instance into the activity's
 * reportChartPresenter field.
 */
package com.renvotec.app.ui.activities;

import com.renvotec.app.mvp.presenters.ReportChartPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ReportChartActivity$$PresentersBinder extends PresenterBinder<ReportChartActivity>{

    public class ReportChartPresenterBinder extends PresenterField<ReportChartActivity>{

        public ReportChartPresenterBinder(String tag, String presenterId, Class<? extends moxy.MvpPresenter<?>> presenterClass) {
            super(tag, presenterId, presenterClass);
        }

        @Override
        public final void bind(ReportChartActivity reportChartActivity, MvpPresenter mvpPresenter) {
            // The cast holds as long as the presenter comes from providePresenter below.
            reportChartActivity.reportChartPresenter = (ReportChartPresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(ReportChartActivity reportChartActivity) {
            return new ReportChartPresenter();
        }
    }

    @Override
    public List<PresenterField<? super ReportChartActivity>> getPresenterFields() {
        // The capacity of 1 matches the single presenter field this activity declares.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new ReportChartPresenterBinder("reportChartPresenter",null,ReportChartPresenter.class));
        return arrayList;
    }
}
