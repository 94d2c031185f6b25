/*
 * Callback for ExpenseListPresenter that acts both as a flatMap function and as a consumer, with
 * the index picking the branch. As a function, it pushes loaded data to the view and chains a new
 * expenses-info query, so the summary loads after the list. As a consumer, it clears loading and
 * updates the view with an expense, a summary, an error toast or an empty-layout flag. Index 0 is
 * used by apply; in accept it falls into the Integer branch.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.beans.ExpenseCategoriesData;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import app.data.tasks.ExpensesInfoQuery;

public final class ExpenseListCallback implements Function, Consumer {
    public final int index;
    public final ExpenseListPresenter presenter;

    public ExpenseListCallback(ExpenseListPresenter expenseListPresenter, int i) {
        this.index = i;
        this.presenter = expenseListPresenter;
    }

    @Override
    public Object apply(Object obj) {
        // Both branches return the same ExpensesInfoQuery single. Only the view method that
        // receives the incoming data differs: a flat list for index 0, grouped category data
        // otherwise.
        switch (this.index) {
            case 0:
                obj = (ArrayList) obj;
                this.presenter.getViewState().getDataFinished((ArrayList) obj);
                ExpensesRepository expensesRepository = this.presenter.expensesRepository;
                return new SingleCreate(new ExpensesInfoQuery(expensesRepository, 1));
            default:
                obj = (ExpenseCategoriesData) obj;
                this.presenter.getViewState().getExpandableListDataFinished((ExpenseCategoriesData) obj);
                return new SingleCreate(new ExpensesInfoQuery(this.presenter.expensesRepository, 1));
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.index) {
            case 1:
                this.presenter.loading = false;
                this.presenter.getViewState().editExpense((Expense) obj);
                return;
            // Only clears loading, with no change to the view.
            case 2:
                this.presenter.loading = false;
                return;
            case 3:
                this.presenter.loading = false;
                this.presenter.getViewState().refreshList(true);
                return;
            case 4:
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                return;
            // Cases 5 and 8 are identical, as are 6 and 9, so two chains can share this class and
            // keep separate indices.
            case 5:
                obj = (Expense.Summary) obj;
                ExpenseListPresenter expenseListPresenter = this.presenter;
                expenseListPresenter.loading = false;
                expenseListPresenter.getViewState().setSummary((Expense.Summary) obj);
                this.presenter.getViewState().closeProgress();
                return;
            case 6:
                obj = (Throwable) obj;
                ExpenseListPresenter expenseListPresenter2 = this.presenter;
                expenseListPresenter2.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                expenseListPresenter2.getViewState().closeProgress();
                return;
            case 8:
                obj = (Expense.Summary) obj;
                ExpenseListPresenter expenseListPresenter3 = this.presenter;
                expenseListPresenter3.loading = false;
                expenseListPresenter3.getViewState().setSummary((Expense.Summary) obj);
                this.presenter.getViewState().closeProgress();
                return;
            case 9:
                obj = (Throwable) obj;
                ExpenseListPresenter expenseListPresenter4 = this.presenter;
                expenseListPresenter4.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                expenseListPresenter4.getViewState().closeProgress();
                return;
            default:
                // Indices 0, 7 and any not listed expect an Integer count. For example, 3 passes
                // true to setEmptyLayout and 0 passes false.
                this.presenter.getViewState().setEmptyLayout(((Integer) obj).intValue() > 0);
                return;
        }
    }
}
