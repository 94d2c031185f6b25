/*
 * Moxy presenter binding for ExpenseActivity. getPresenterFields lists one field tagged
 * "presenter" with a null presenter id; its binder creates a fresh ExpensePresenter when Moxy asks
 * for one and writes it into the activity's presenter field.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.ExpensePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class ExpenseActivity$$PresentersBinder extends moxy.PresenterBinder<ExpenseActivity> {

    public class PresenterBinder extends PresenterField {
        public PresenterBinder(String tag, String presenterId, Class cls) {
            super(tag, presenterId, cls);
        }

        @Override
        public final void bind(Object obj, MvpPresenter mvpPresenter) {
            ((ExpenseActivity) obj).presenter = (ExpensePresenter) mvpPresenter;
        }

        @Override
        public final MvpPresenter providePresenter(Object obj) {
            return new ExpensePresenter();
        }
    }

    @Override
    public List<PresenterField<? super ExpenseActivity>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new PresenterBinder("presenter", null, ExpensePresenter.class));
        return arrayList;
    }
}
