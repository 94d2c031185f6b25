/*
 * Handles menu clicks for two fragment types, so the action must match the fragment's class or the
 * cast throws ClassCastException. Action 0 calls updateProgress with true or false depending on
 * whether searchBarLayout is visible, then swaps the item icon. Action 1 sends the expense
 * category sort columns to the view state. Any other action treats the fragment as a
 * CloudPrintFormListFragment and starts a print form task. Every branch returns true.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;

import android.view.View;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.PrintFormManager;
import com.renvotec.app.data.managers.ReactiveTaskDispatcher;
import com.renvotec.app.mvp.presenters.CloudPrintListPresenter;
import com.renvotec.app.mvp.presenters.ExpenseCategoriesListPresenter;
import com.renvotec.app.ui.fragments.BaseFragment;

import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.Objects;

public final class ExpenseCategoriesMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final BaseFragment fragment;

    public ExpenseCategoriesMenuClickListener(BaseFragment baseFragment, int i) {
        this.action = i;
        this.fragment = baseFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int icon;
        switch (this.action) {
            case 0:
                ExpenseCategoriesFragment expenseCategoriesFragment = (ExpenseCategoriesFragment) this.fragment;
                // A shown search bar is hidden with the filter cleared and the
                // item gets the check icon. Otherwise the bar is shown and the item shows the
                // progress icon.
                if (expenseCategoriesFragment.searchBarLayout.getVisibility() == View.VISIBLE) {
                    expenseCategoriesFragment.expenseCategoriesListPresenter.updateProgress(false);
                    icon = R.drawable.ic_green_check;
                } else {
                    expenseCategoriesFragment.expenseCategoriesListPresenter.updateProgress(true);
                    icon = R.drawable.ic_progress;
                }
                // Both branches assign icon, so setIcon always gets a drawable; the choice depends
                // on the bar's visibility at click time.
                menuItem.setIcon(icon);
                return true;
            case 1:
                ExpenseCategoriesListPresenter expenseCategoriesListPresenter = ((ExpenseCategoriesFragment) this.fragment).expenseCategoriesListPresenter;
                // The sort columns come from the repository's expenseCategory at click time.
                expenseCategoriesListPresenter.getViewState().setSortColumns(expenseCategoriesListPresenter.expenseCategoriesRepository.expenseCategory.sortColumns.getColumnsList());
                return true;
            default:
                CloudPrintListPresenter cloudPrintListPresenter = ((CloudPrintFormListFragment) this.fragment).cloudPrintListPresenter;
                // Progress is shown before the task subscribes, so it is visible even if the task
                // finishes at once.
                cloudPrintListPresenter.getViewState().showProgress();
                PrintFormManager printFormManager = cloudPrintListPresenter.printFormManager;
                // A null PrintFormManager fails here at the click instead of inside the
                // Completable.
                Objects.requireNonNull(printFormManager);
                cloudPrintListPresenter.rxManager.subscribeCompletableDefault(new CompletableCreate(new ReactiveTaskDispatcher(printFormManager, 6)));
                return true;
        }
    }
}
