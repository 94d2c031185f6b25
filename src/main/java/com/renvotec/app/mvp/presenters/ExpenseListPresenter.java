/*
 * Drives the expense list view. Sort columns are restored on the first attach and saved on each
 * detach, and every attach re-applies the filter panel and filter type and asks the view to
 * refresh. Expenses load either for one category or through a list query; both loads share the
 * loading flag and return early while another is running. Results and errors go to
 * ExpenseListCallback instances chosen by number, and ExpenseListHideProgressAction runs if the
 * subscription is disposed.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ExpenseCategoriesManager;
import com.renvotec.app.data.managers.attachments.ExpenseAttachmentsHelper;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.mvp.views.ExpenseListView;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;

import javax.inject.Inject;

import moxy.InjectViewState;
import app.data.tasks.ExpenseAccess;
import app.data.tasks.ListQuery;

@InjectViewState
public class ExpenseListPresenter extends BasePresenter<ExpenseListView> {

    @Inject
    public ExpensesRepository expensesRepository;
    @Inject
    public ExpenseCategoriesRepository expenseCategoriesRepository;
    @Inject
    public ExpenseCategoriesManager expenseCategoriesManager;
    @Inject
    public ExpenseAttachmentsHelper expenseAttachmentsHelper;

    public ExpenseListPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectExpenseListPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        expensesRepository.expense.sortColumns.restoreColumnList();
        getViewState().initListView();
    }

    @Override
    public final void attachView(ExpenseListView view) {
        super.attachView(view);
        getViewState().showFilterPanel(expensesRepository.getFilterTitle());
        getViewState().setFilterType(expensesRepository.expense.filter.filterType);
        // This passes true, while stopLoading passes false after clearing the filter.
        getViewState().refreshList(true);
    }

    @Override
    public final void detachView(ExpenseListView view) {
        super.detachView(view);

        expensesRepository.expense.sortColumns.saveColumnList();
    }

    public final void stopLoading() {
        // The expense filter is cleared first, then the view is asked to refresh with false.
        expensesRepository.expense.filter.clear();
        getViewState().refreshList(false);
    }

    public final void loadExpensesForCategory(int mCurrentCategoryId) {

        if (loading) {
            return;
        }
        // Unlike loadExpenses, a category load never asks the view to show progress.
        loading = true;

        Single single = new SingleCreate<>(new ExpenseAccess(expensesRepository, mCurrentCategoryId, 0));
        addDisposable(single.subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(new ExpenseListHideProgressAction(this, 2))
                .subscribe(new ExpenseListCallback(this, 1), new ExpenseListCallback(this, 2)));
    }

    public final void loadExpenses(boolean flag, boolean needShowProgress) {
        if (loading) {
            return;
        }
        loading = true;
        if (needShowProgress)
            getViewState().showProgress();

        // flag goes to ListQuery unchanged. The query result passes through ExpenseListCallback 0
        // on the observe scheduler before success reaches callback 5, while errors reach callback
        // 6.
        Single single = new SingleCreate<>(new ListQuery(expensesRepository, flag, 0));
        addDisposable(single.subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler)
                .flatMap(new ExpenseListCallback(this, 0))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(new ExpenseListHideProgressAction(this, 0))
                .subscribe(new ExpenseListCallback(this, 5), new ExpenseListCallback(this, 6)));
    }
}
