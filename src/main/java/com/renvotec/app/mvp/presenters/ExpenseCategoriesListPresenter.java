/*
 * Loads the expense category list and opens a category for editing. The SQL query runs at once on
 * the calling thread, and only the reading of the returned cursor is done by a background task.
 * That task's result goes to ExpenseCategoriesListCallback 0 and its errors to callback 1. Sort
 * columns are restored on the first attach and saved on each detach. The shared loading flag
 * blocks overlapping loads and category clicks while a load is running.
 */
package com.renvotec.app.mvp.presenters;

import android.database.Cursor;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.mvp.views.ExpenseCategoriesListView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import app.tasks.TaskDispatcher;
import moxy.InjectViewState;

@InjectViewState
public class ExpenseCategoriesListPresenter extends BasePresenter<ExpenseCategoriesListView> {

    @Inject
    public ExpenseCategoriesRepository expenseCategoriesRepository;

    public ExpenseCategoriesListPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectExpenseCategoriesListPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        expenseCategoriesRepository.expenseCategory.sortColumns.restoreColumnList();
        getViewState().initListView();
        updateProgress(false);
        // On the first attach this call returns at the guard, because updateProgress(false) just
        // above already started a load and set loading.
        loadCategories(true, false);
    }

    @Override
    public final void detachView(ExpenseCategoriesListView view) {
        super.detachView(view);

        expenseCategoriesRepository.expenseCategory.sortColumns.saveColumnList();
    }

    public final void loadCategories(boolean showProgress, boolean checkDel) {
        if (loading)
            return;

        loading = true;
        if (showProgress) {
            getViewState().showProgress();
        }

        ExpenseCategoriesRepository repository = expenseCategoriesRepository;
        ExpenseCategory expenseCategory = repository.expenseCategory;
        // the query is run here, only the cursor is read in the background
        String expenseCategoriesListSql = ExpenseCategoriesTable.getExpenseCategoriesListSql(
                expenseCategory.sortColumns.getSortColumns(), expenseCategory.filter, checkDel, true);
        Cursor cursor = expenseCategory.dbHelper.execQuery(expenseCategoriesListSql, null);

        // The first side to set this flag owns the cursor. If the task is subscribed first, the
        // deferred source claims it; if the chain is disposed before that, the dispose action
        // claims it and closes the cursor.
        final AtomicBoolean claimed = new AtomicBoolean();
        final Single task = new SingleCreate<>(new TaskDispatcher(9, repository, cursor));
        Single single = Single.defer(new Callable<SingleSource<Object>>() {
            @Override
            public SingleSource<Object> call() {
                // A second subscription gets a Single that never emits, so the cursor reaches the
                // task at most once.
                return claimed.compareAndSet(false, true) ? task : Single.never();
            }
        });
        addDisposable(single.subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(new PresenterAction(this, 8))
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        // This succeeds only when disposal comes before the task was claimed;
                        // after a claim, the cursor is left alone here.
                        if (claimed.compareAndSet(false, true)) {
                            cursor.close();
                        }
                    }
                })
                .subscribe(new ExpenseCategoriesListCallback(this, 0), new ExpenseCategoriesListCallback(this, 1)));
    }

    public final void onCategoryClick(ExpenseCategory expenseCategory) {
        if (loading) {
            return;
        }
        // The category is marked for editing before the view opens it.
        expenseCategory.markEdit();
        getViewState().editExpenseCategory(expenseCategory);
    }

    public final void updateProgress(boolean haveFilter) {
        getViewState().setFilter(haveFilter);
        // Turning the filter off clears it and reloads with progress; turning it on only updates
        // the view.
        if (!haveFilter) {
            expenseCategoriesRepository.expenseCategory.filter.clear();
            loadCategories(true, false);
        }
    }
}
