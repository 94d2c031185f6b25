/*
 * Wires the Moxy presenter into ExpenseCategoriesFragment. getPresenterFields describes its single
 * @InjectPresenter field. That field's binder creates a new ExpenseCategoriesListPresenter on
 * request and assigns the presenter Moxy supplies to the fragment. The field name string must
 * match the fragment's field, and the class passed must match the field's type.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.ExpenseCategoriesListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ExpenseCategoriesFragment$$PresentersBinder extends PresenterBinder<ExpenseCategoriesFragment> {

    public class ExpenseCategoriesListPresenterBinder extends PresenterField<ExpenseCategoriesFragment> {
        public ExpenseCategoriesListPresenterBinder(String fieldName, String tag, Class<? extends MvpPresenter<? super ExpenseCategoriesFragment>> presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override
        public void bind(ExpenseCategoriesFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below only ever returns this type.
            target.expenseCategoriesListPresenter = (ExpenseCategoriesListPresenter) presenter;
        }

        @Override
        public MvpPresenter<? super ExpenseCategoriesFragment> providePresenter(ExpenseCategoriesFragment delegated) {
            return new ExpenseCategoriesListPresenter();
        }
    }

    @Override
    public List<PresenterField<? super ExpenseCategoriesFragment>> getPresenterFields() {
        // Sized for exactly one entry, since the fragment declares a single injected presenter.
        ArrayList<PresenterField<? super ExpenseCategoriesFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new ExpenseCategoriesListPresenterBinder("expenseCategoriesListPresenter", null, ExpenseCategoriesListPresenter.class));
        return arrayList;
    }
}
