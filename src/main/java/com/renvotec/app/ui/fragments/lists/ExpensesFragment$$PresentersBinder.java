/*
 * Moxy binder for ExpensesFragment. getPresenterFields returns one field description for
 * "expenseListPresenter" with a null tag. Its providePresenter builds a new ExpenseListPresenter,
 * and its bind writes that instance straight into the fragment's field.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.ExpenseListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ExpensesFragment$$PresentersBinder extends PresenterBinder<ExpensesFragment> {

    public class ExpenseListPresenterBinder extends PresenterField<ExpensesFragment> {
        public ExpenseListPresenterBinder(String fieldName, String tag, Class<? extends MvpPresenter<? super ExpensesFragment>> presenterClass) {
            super(fieldName, tag, presenterClass);
        }

        @Override
        public void bind(ExpensesFragment target, MvpPresenter presenter) {
            // Because this is a direct field assignment, the fragment field cannot be private and
            // must stay visible within this package.
            target.expenseListPresenter = (ExpenseListPresenter) presenter;
        }

        @Override
        public MvpPresenter<? super ExpensesFragment> providePresenter(ExpensesFragment delegated) {
            return new ExpenseListPresenter();
        }
    }

    @Override
    public List<PresenterField<? super ExpensesFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super ExpensesFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new ExpenseListPresenterBinder("expenseListPresenter", null, ExpenseListPresenter.class));
        return arrayList;
    }
}
