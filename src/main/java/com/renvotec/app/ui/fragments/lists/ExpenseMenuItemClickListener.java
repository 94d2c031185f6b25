/*
 * Handles toolbar actions on the expense screen, chosen by type. Type 0 toggles the search panel,
 * 1 gives the view the repository's sort columns, and any other value flips the stored list style
 * between 0 and 1. Every branch returns true, so each menu click counts as consumed.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;

import android.view.View;
import com.renvotec.app.R;
import com.renvotec.app.mvp.presenters.ExpenseListPresenter;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public final class ExpenseMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int type;
    public final ExpensesFragment fragment;

    public ExpenseMenuItemClickListener(ExpensesFragment expensesFragment, int i) {
        this.type = i;
        this.fragment = expensesFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                ExpensesFragment expensesFragment = this.fragment;
                int icon;
                // A shown search panel is hidden and a hidden one is
                // shown, and the icon is changed to match.
                if (expensesFragment.searchContainer.getVisibility() == View.VISIBLE) {
                    expensesFragment.expenseListPresenter.getViewState().setFilter(false);
                    icon = R.drawable.search_see_white;
                } else {
                    expensesFragment.expenseListPresenter.getViewState().setFilter(true);
                    icon = R.drawable.search_see_white_p;
                }
                menuItem.setIcon(icon);
                return true;
            case 1:
                ExpenseListPresenter expenseListPresenter = this.fragment.expenseListPresenter;
                // The column list is read from the repository's expense sort settings at each
                // click, so it reflects the current sort state.
                expenseListPresenter.getViewState().setSortColumns(expenseListPresenter.expensesRepository.expense.sortColumns.getColumnsList());
                return true;
            default:
                ExpensesFragment expensesFragment2 = this.fragment;
                expensesFragment2.getClass();
                // The list style lives in an integer preference with default 0. A stored 0 becomes
                // 1 with the list icon, and 1 becomes 0 with the expandable icon. Any other stored
                // value changes neither the icon nor the preference.
                IntegerPreference.Builder builder = IntegerPreference.c("preference_expense_list_style");
                builder.b(0);
                IntegerPreference preference = builder.a();
                int listStyle = preference.d();
                if (listStyle != 0) {
                    if (listStyle == 1) {
                        menuItem.setIcon(R.drawable.action_style_expandable_white);
                        IntegerPreference.Builder builder2 = IntegerPreference.c("preference_expense_list_style");
                        builder2.b(0);
                        builder2.a().e(0);
                    }
                } else {
                    menuItem.setIcon(R.drawable.action_style_list_white);
                    IntegerPreference.Builder builder3 = IntegerPreference.c("preference_expense_list_style");
                    builder3.b(0);
                    builder3.a().e(1);
                }
                // This runs after every style branch, including the case where nothing changed,
                // and calls setFilter(false) on the view state.
                expensesFragment2.expenseListPresenter.getViewState().setFilter(false);
                return true;
        }
    }
}
