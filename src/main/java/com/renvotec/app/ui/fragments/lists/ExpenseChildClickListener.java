/*
 * Handles taps on child rows of the expense expandable list. A total row starts a new expense
 * prefilled with its group's category, and any other row passes the expense's id to the
 * presenter's loadExpensesForCategory. The listener holds only the fragment and reads its adapter
 * and presenter afresh on each click.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.mvp.presenters.ExpenseListPresenter;

public final class ExpenseChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ExpensesFragment fragment;

    public ExpenseChildClickListener(ExpensesFragment expensesFragment) {
        this.fragment = expensesFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ExpensesFragment expensesFragment = this.fragment;
        // The child is cast to Expense without a check, so the adapter must return Expense objects
        // for every child position it exposes.
        Expense expense = (Expense) expensesFragment.expandableAdapter.getChild(groupPosition, childPosition);
        if (expense.isTotal()) {
            ExpenseListPresenter expenseListPresenter = expensesFragment.expenseListPresenter;
            // The category comes from categories at the same group index groupPosition that located
            // the child.
            ExpenseCategory expenseCategory = (ExpenseCategory) expensesFragment.expandableAdapter.categories.get(groupPosition);
            // While the presenter is loading, the tap is consumed without creating anything, so a
            // second new expense cannot start mid-load.
            if (expenseListPresenter.loading) {
                return true;
            }
            // The new cloud expense is set up with this group's category id and name and handed to
            // the view state to edit.
            CloudExpense cloudExpense = new CloudExpense();
            cloudExpense.initNew(expenseCategory.categoryId, expenseCategory.name);
            expenseListPresenter.getViewState().addExpense(cloudExpense);
        } else {
            expensesFragment.expenseListPresenter.loadExpensesForCategory(expense.expenseId);
        }
        // Every branch reports the click as handled, including the one dropped during loading.
        return true;
    }
}
