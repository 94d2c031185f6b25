/*
 * One listener object serves several widgets of the expense screen: the date-range picker, the
 * floating search view's clear and text-change events, swipe options on the flat list, and the
 * swipe menu on the expandable list. Each callback reads the fragment's presenter or adapters at
 * call time and turns the event into a filter change and reload, a stop, or a delete confirmation.
 * Filter values are written into the repository's expense filter before loadExpenses runs, so the
 * reload sees them.
 */
package com.renvotec.app.ui.fragments.lists;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.DateRangeCallback;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.filters.ExpenseFilter;
import com.renvotec.app.mvp.presenters.ExpenseListPresenter;
import com.renvotec.app.ui.adapters.ExpenseListAdapter;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.Calendar;
import java.util.Date;

import valrarex.swipelist.com.expandablelistview.SwipeMenuExpandableListView;

public final class ExpenseFilterListener implements DateRangeCallback, FloatingSearchView.OnClearSearchActionListener, FloatingSearchView.OnQueryChangeListener, SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable, RecyclerTouchListener.OnSwipeOptionsClickListener {
    public final int type;
    public final ExpensesFragment fragment;

    public ExpenseFilterListener(ExpensesFragment expensesFragment, int i) {
        this.type = i;
        this.fragment = expensesFragment;
    }

    @Override
    public void onDateRangeSelected(Calendar calendar, Calendar calendar2) {
        ExpensesFragment expensesFragment = this.fragment;
        expensesFragment.getClass();
        // The range is used only when isAfterDate accepts the pair; otherwise a long toast says
        // the end date must be later and the date dialog opens again.
        if (CommonUtils.isAfterDate(calendar, calendar2)) {
            Date time = calendar.getTime();
            Date time2 = calendar2.getTime();
            ExpenseListPresenter expenseListPresenter = expensesFragment.expenseListPresenter;
            // The repository's filter object is changed in place, so later loads keep using the
            // date type and bounds until something resets them.
            ExpenseFilter filter = expenseListPresenter.expensesRepository.expense.filter;
            filter.filterType = ExpenseFilter.FilterType.ftDate;
            filter.startDate = time;
            filter.endDate = time2;
            // Both bounds are also stored as ISO-formatted strings in string preferences, start
            // and end under separate keys.
            StringPreference.c("START_EXPENSE_DATE_FILTER").b("").a().e(ConvertUtils.formatIsoDate(time));
            StringPreference.Builder builder = StringPreference.c("END_EXPENSE_DATE_FILTER");
            builder.b("");
            builder.a().e(ConvertUtils.formatIsoDate(time2));
            // The panel title is read from the repository after the filter has been updated, so it
            // reflects the new range.
            expenseListPresenter.getViewState().showFilterPanel(expenseListPresenter.expensesRepository.getFilterTitle());
            expenseListPresenter.loadExpenses(true, true);
            // The options menu is rebuilt and the search view takes focus only on the
            // accepted-range path.
            expensesFragment.activity.invalidateOptionsMenu();
            expensesFragment.searchView.setSearchFocused(true);
            return;
        }
        GuiUtils.showToastResource(R.string.end_date_need_be_great, 1);
        expensesFragment.showDateSelectDialog();
    }

    @Override
    public void h(int viewId, int position) {
        ExpensesFragment expensesFragment = this.fragment;
        ExpenseListAdapter expenseListAdapter = expensesFragment.listAdapter;
        // A position past the end of the item list yields id -1; for example, with 3 items,
        // position 5 gives -1, which still reaches confirmDelete if the delete action was tapped.
        int expenseId = expenseListAdapter.items.size() > position ? ((Expense) expenseListAdapter.items.get(position)).expenseId : -1;
        // Only the delete action's view id does anything; other swipe options are ignored.
        if (viewId == R.id.action_delete_entity) {
            expensesFragment.confirmDelete(expenseId);
        }
    }

    @Override
    public void onClearSearchClicked() {
        switch (this.type) {
            case 0:
                this.fragment.expenseListPresenter.stopLoading();
                break;
            default:
                this.fragment.expenseListPresenter.stopLoading();
                break;
        }
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        ExpenseListPresenter expenseListPresenter = this.fragment.expenseListPresenter;
        // Every text change filters by the new query (newQuery) and reloads at once, with no
        // debounce.
        expenseListPresenter.expensesRepository.expense.filter.setValueFilter(newQuery);
        expenseListPresenter.loadExpenses(true, true);
    }

    @Override
    public boolean b(int groupPosition, int childPosition, int index) {
        ExpensesFragment expensesFragment = this.fragment;
        // For childPosition -1991 no child is looked up, and the method falls through to return
        // false.
        if (childPosition == -1991) {
            expensesFragment.getClass();
        } else {
            Expense expense = (Expense) expensesFragment.expandableAdapter.getChild(groupPosition, childPosition);
            // Total rows consume every menu click by returning true; for other rows only menu
            // index 0 asks for delete confirmation, and false is returned.
            if (expense.isTotal()) {
                return true;
            }
            if (index == 0) {
                expensesFragment.confirmDelete(expense.expenseId);
            }
        }
        return false;
    }
}
