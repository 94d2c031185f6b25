/*
 * Shows expenses in one of two layouts, picked by the integer from
 * "preference_expense_list_style". Value 0 gives a flat RecyclerView loaded by the presenter, and
 * value 1 gives an expandable list grouped by category, loaded by a query chain built here. The
 * injected presenter drives the screen through the view methods: showProgress, then
 * getDataFinished or getExpandableListDataFinished, closeProgress and setSummary. Listener
 * helpers, each built with this fragment and an int code, route clicks, dialog results and search
 * events back into these methods. EventBus store-change events arrive only between onStart and
 * onStop.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExpenseCategoriesData;
import com.renvotec.app.data.database.orm.tables.ExpenseCategoriesTable;
import com.renvotec.app.data.managers.ExpenseCategoriesManager;
import com.renvotec.app.data.managers.ManagerFunction;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.filters.ExpenseFilter;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.events.ui.HandleSelectedStoreEvent;
import com.renvotec.app.mvp.presenters.ExpenseListPresenter;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.mvp.presenters.ExpenseListCallback;
import com.renvotec.app.mvp.views.ExpenseListView;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.activities.editors.CloudExpenseActivity;
import com.renvotec.app.ui.adapters.ExpenseExpandableListAdapter;
import com.renvotec.app.ui.adapters.ExpenseListAdapter;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ListPositionRunnable;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.tasks.TaskDispatcher;
import app.data.tasks.ExpensesInfoQuery;
import valrarex.swipelist.com.expandablelistview.SwipeMenuExpandableCreator;
import valrarex.swipelist.com.expandablelistview.SwipeMenuExpandableListView;
import valrarex.swipelist.com.swipemenulistview.SwipeMenu;
import valrarex.swipelist.com.swipemenulistview.SwipeMenuItem;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

/**
 * Serves as the view for ExpenseListPresenter and as the row-click target of ExpenseListAdapter.
 * Its view fields are bound in onContentViewCreated and are null before that.
 */
public class ExpensesFragment extends BaseFragment implements ExpenseListView, ExpenseListAdapter.ExpenseClickListener {

    /**
     * ExpensesFragment$$PresentersBinder assigns this field directly, so it must not become
     * private.
     */
    @InjectPresenter
    ExpenseListPresenter expenseListPresenter;

    public ExpenseExpandableListAdapter expandableAdapter;
    public ExpenseListAdapter listAdapter;
    public SwipeMenuExpandableListView expandableListView;
    public RecyclerView recyclerView;
    public FloatingActionMenu actionMenu;
    public LinearLayout emptyLayout;
    public TextView summaryText;
    public FloatingSearchView searchView;
    public RecyclerTouchListener touchListener;
    public ProgressBar progressBar;
    public RelativeLayout searchContainer;
    public LinearLayoutManager layoutManager;
    public Button actionButton;
    public String deleteMessage;
    public String deleteTitle;
    public String styleMenuTitle;
    public String filterTitle;
    public String sortTitle;
    public String editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the filter, style and sort items
        // never appear.
        setHasOptionsMenu(true);
        showTitle(getString(R.string.title_expenses));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parentView) {
        return inflater.inflate(R.layout.fragment_recycle_list, parentView, false);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        expandableListView = contentView.findViewById(R.id.expandable_list_view);
        recyclerView = contentView.findViewById(R.id.recycler_list_view);
        actionMenu = contentView.findViewById(R.id.action_expense_menu);
        emptyLayout = contentView.findViewById(R.id.text_empty);
        TextView textView = contentView.findViewById(R.id.tvEmptyExpenses);
        progressBar = contentView.findViewById(R.id.progress_bar);
        LinearLayout linearLayout = contentView.findViewById(R.id.linear_layout);
        searchView = contentView.findViewById(R.id.search_view);
        summaryText = contentView.findViewById(R.id.text_summary);
        searchContainer = contentView.findViewById(R.id.search_container);
        actionButton = contentView.findViewById(R.id.action_button);

        editText = getString(R.string.action_edit_title);
        deleteMessage = getString(R.string.delete_message);
        deleteTitle = getString(R.string.delete_product_title);
        filterTitle = getString(R.string.action_filter_title);
        sortTitle = getString(R.string.action_sort_title);
        styleMenuTitle = getString(R.string.action_styles);
    }

    @Override
    public void onViewReady() {
        searchContainer.setVisibility(View.GONE);
        searchView.setSearchFocusable(false);
        actionMenu.setClosedOnTouchOutside(true);
        // The second argument of each listener helper selects which fragment action it performs.
        actionMenu.setOnMenuButtonClickListener(new ExpensesClickListener(this, 1));
        searchView.setOnClearSearchActionListener(new ExpenseFilterListener(this, 1));
        searchView.findViewById(R.id.action_today).setOnClickListener(new ExpensesClickListener(this, 2));

        SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {
            @Override
            public void a(SwipeMenu menu) {
                ExpensesFragment.this.buildMenu(menu);
            }
        };
        expandableListView.setMenuCreator(creator);
        expandableListView.setOnMenuItemClickListener(new ExpenseFilterListener(this, 4));
        actionButton.setOnClickListener(new ExpensesClickListener(this, 3));
        searchView.setOnQueryChangeListener(new ExpenseFilterListener(this, 2));
        searchView.setOnClearSearchActionListener(new ExpenseFilterListener(this, 3));
        expandableListView.setOnChildClickListener(new ExpenseChildClickListener(this));
        expandableListView.setOnItemLongClickListener(new ExpenseLongClickListener(this));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The filter icon starts empty and switches to the filled one when isFilterApplied reports
        // an open search panel or a date filter.
        MenuItem filterItem = menu.add(filterTitle);
        filterItem.setIcon(R.drawable.ic_filter_empty_24dp);
        if (isFilterApplied()) {
            filterItem.setIcon(R.drawable.ic_filter_24dp);
        }
        filterItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        filterItem.setOnMenuItemClickListener(new ExpenseMenuItemClickListener(this, 0));

        MenuItem styleItem = menu.add(styleMenuTitle);
        styleItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        IntegerPreference.Builder styleBuilder = IntegerPreference.c("preference_expense_list_style");
        styleBuilder.b(0);
        // The stored style picks the icon: 0 shows the flat-list icon, 1 the expanded-list icon,
        // and any other value leaves the item without an icon. The same value picks the load path
        // in loadExpenses.
        switch (styleBuilder.a().d()) {
            case 0:
                styleItem.setIcon(R.drawable.ic_flat_list_24dp);
                break;
            case 1:
                styleItem.setIcon(R.drawable.ic_expanded_list_24dp);
                break;
        }
        styleItem.setOnMenuItemClickListener(new ExpenseMenuItemClickListener(this, 2));

        MenuItem sortItem = menu.add(sortTitle);
        // The sort icon is filled when any sort column is set. It is re-evaluated whenever
        // invalidateOptionsMenu rebuilds the menu, for example after the sort dialog closes.
        sortItem.setIcon(expenseListPresenter.expensesRepository.expense.sortColumns.hasSorted() ? R.drawable.ic_sort_24dp : R.drawable.ic_sort_empty_24dp);
        sortItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        sortItem.setOnMenuItemClickListener(new ExpenseMenuItemClickListener(this, 1));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes to notifyActivity and help opens the expenses page; every other item is left
        // to the base class.
        if (id == android.R.id.home) {
            notifyActivity();
            return true;
        } else if (id == R.id.action_help) {
            HelpContentActivity.startWithUrl(activity, "expenses.html");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter state is restored only when a saved bundle exists, that is, when the fragment
        // is being recreated.
        if (savedInstanceState != null) {
            StateHelper.restoreState(savedInstanceState, expenseListPresenter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The touch listener is taken off here and added back in onResume. Key 75 is the same key
        // used for the scroll restore in getDataFinished and for the lookup in activity.values.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            GuiUtils.saveScrollState(activity, recyclerView, 75);
        }
        if (expandableListView != null) GuiUtils.saveExpandableState(activity, expandableListView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateHelper.saveState(outState, expenseListPresenter);
    }

    /**
     * Adds exactly one swipe action: an edit item sized from swipe_menu_width, with the edit icon
     * tinted in the theme's accent color.
     */
    private void buildMenu(SwipeMenu menu) {
        SwipeMenuItem editItem = new SwipeMenuItem();
        editItem.d = ResUtils.getDimensionPixelSize(R.dimen.swipe_menu_width);
        Drawable editDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_edit_36dp);
        editDrawable.setTint(ColorUtils.getThemeColor(R.attr.colorAccent));
        editItem.b = editDrawable;
        menu.b.add(editItem);
    }

    /**
     * Example: with the panel GONE and no date range this gives false, and the menu shows the
     * empty filter icon.
     */
    private boolean isFilterApplied() {
        return (searchView != null && searchContainer.getVisibility() == View.VISIBLE) || expenseListPresenter.expensesRepository.expense.filter.isDateFiltered();
    }

    /**
     * Hides the empty text, both list views and the action menu, so only the progress bar shows
     * until a data callback reveals the right list.
     */
    @Override
    public void showProgress() {
        emptyLayout.setVisibility(View.GONE);
        expandableListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        actionMenu.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListView() {
        // The old touch listener is removed before a new one is built, so repeated calls do not
        // stack listeners on the RecyclerView.
        recyclerView.removeOnItemTouchListener(touchListener);
        // The adapter starts with null items and is attached only later, in getDataFinished,
        // through setAdapterKeepPosition.
        listAdapter = new ExpenseListAdapter(activity, null, this);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        touchListener = new RecyclerTouchListener(activity, recyclerView);
        recyclerView.addOnItemTouchListener(touchListener);
        touchListener.g(R.id.delete_actions_layout);
        touchListener.h(new ExpenseFilterListener(this, 5));

        // The divider and the scroll-visibility hook are added only while no decoration exists, so
        // calling this again adds neither a second time.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    activity, layoutManager.getOrientation());
            recyclerView.addItemDecoration(dividerItemDecoration);
            GuiUtils.attachScrollVisibility(actionMenu, recyclerView);
        }
    }

    @Override
    public void setFilterType(ExpenseFilter.FilterType filterType) {
        boolean isDateType = (filterType == ExpenseFilter.FilterType.ftDate);
        // Hints follow enum order: ordinal 0 gets the documents hint and ordinal 1 the expenses
        // hint. Other ordinals keep the current hint, so reordering FilterType changes which hint
        // appears.
        switch (filterType.ordinal()) {
            case 0:
                searchView.setSearchHint(getString(R.string.search_documents));
                break;
            case 1:
                searchView.setSearchHint(getString(R.string.search_expenses));
                break;
        }
        // Typing is disabled only for ftDate, whose input comes through the action_filter button
        // wired below.
        searchView.setSearchFocusable(!isDateType);
        if (isDateType) {
            searchView.findViewById(R.id.action_filter).setOnClickListener(new ExpensesClickListener(this, 0));
        }
    }

    @Override
    public void setFilter(boolean isFilter) {
        // Closing the filter also stops any load in progress, and opening it clears the old query
        // first. Either way the menu is rebuilt so the filter icon follows isFilterApplied.
        if (!isFilter) {
            searchContainer.setVisibility(View.GONE);
            expenseListPresenter.stopLoading();
        } else {
            searchView.clearQuery();
            searchContainer.setVisibility(View.VISIBLE);
        }
        activity.invalidateOptionsMenu();
    }

    /**
     * Switching type resets the search: the query is cleared, loading is stopped and the filter is
     * emptied before the new type is set. The type's name then goes to the "EXPENSE_TYPE_FILTER"
     * preference chain, and the hint is updated.
     */
    public void setFilter(ExpenseFilter.FilterType filterType) {
        searchView.clearQuery();
        expenseListPresenter.stopLoading();
        Expense expense = expenseListPresenter.expensesRepository.expense;
        expense.filter.clear();
        expense.filter.filterType = filterType;
        StringPreference.c("EXPENSE_TYPE_FILTER").b("ftDate").a().e(filterType.name());
        setFilterType(filterType);
    }

    @Override
    public void setEmptyLayout(boolean hasData) {
        // Returns quietly while the views are unbound. Only the RecyclerView is toggled here, and
        // the action menu is shown whether or not there is data.
        if (emptyLayout == null || recyclerView == null) return;

        if (!hasData) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        actionMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void confirmDelete(final int id) {
        // Delete goes through a notice dialog whose listener, of kind 1, holds the expense id.
        DialogUtils.showNoticeDialog(activity, deleteTitle, deleteMessage, new DialogConfirmClickListener(this, id, 1));
    }

    private void loadExpensesSummary() {
        ExpensesRepository expensesRepository = expenseListPresenter.expensesRepository;
        // The result of the summary task is delivered to the presenter through the
        // ExpenseListCallback.
        SingleCreate summarySingle = new SingleCreate<>(new ExpensesInfoQuery(expensesRepository, 0));
        expenseListPresenter.rxManager.subscribeSingle(summarySingle, new ExpenseListCallback(expenseListPresenter, 10));
    }

    @Override
    public void getDataFinished(ArrayList expenses) {
        loadExpensesSummary();
        // The first delivery builds the adapter, and later deliveries only replace the items on
        // the same instance. The scroll state saved under key 75 in onPause is restored after the
        // adapter is attached.
        if (listAdapter == null) {
            listAdapter = new ExpenseListAdapter(activity, expenses, this);
        } else {
            listAdapter.items = expenses;
        }
        GuiUtils.setAdapterKeepPosition(recyclerView, listAdapter);
        GuiUtils.restoreScrollState(activity, recyclerView, 75);
        closeProgress();

        loadExpensesSummary();
        // When the list is too short to scroll, the action menu is shown directly here.
        if (!GuiUtils.canScrollVertically(recyclerView)) {
            actionMenu.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getExpandableListDataFinished(ExpenseCategoriesData expenseCategoriesData) {
        GuiUtils.saveExpandableState(activity, expandableListView);
        if (expandableAdapter == null) {
            expandableAdapter = new ExpenseExpandableListAdapter(activity, expenseCategoriesData);
            expandableListView.setAdapter(expandableAdapter);
        } else {
            // The categories and the per-category map are both replaced from the same data object
            // before the change is notified.
            expandableAdapter.categories = expenseCategoriesData.categories;
            expandableAdapter.childrenByCategoryId = expenseCategoriesData.expensesByCategory;
            expandableAdapter.notifyDataSetChanged();
        }

        closeProgress();

        // re-set the adapter and scroll back to the position shown before
        int top;
        int firstVisiblePosition;
        // With no child view laid out yet, the position falls back to the top of the list:
        // position 0, offset 0.
        if (expandableListView.getChildAt(0) != null) {
            top = expandableListView.getChildAt(0).getTop();
            firstVisiblePosition = expandableListView.getFirstVisiblePosition();
        } else {
            top = 0;
            firstVisiblePosition = 0;
        }
        expandableListView.setAdapter(expandableAdapter);
        // This runnable waits 500 ms, while the one posted below normally runs first. As a result,
        // the position captured above is applied after the saved selection.
        expandableListView.postDelayed(new ListPositionRunnable(firstVisiblePosition, expandableListView, top, 0), 500L);

        // restore the expanded groups and the selection saved for this list
        if (expandableListView != null && activity != null) {
            HashMap fragmentStates = activity.values;
            if (fragmentStates != null) {
                Bundle state = (Bundle) fragmentStates.get(75);
                if (state != null) {
                    int topItem = state.getInt("TOP_ITEM_ID_EXPAND");
                    int selection = state.getInt("SELECTION_ID_EXPAND");
                    int count = expandableListView.getCount();
                    // For each index below getCount, a stored "GROUP_EXPANED"+i flag expands the
                    // group, and a missing flag defaults to the group's current state. Only
                    // expandGroup is ever called. For example, GROUP_EXPANED2=true expands group
                    // 2, while GROUP_EXPANED3=false leaves an open group 3 open.
                    for (int i = 0; i < count; i++) {
                        if (state.getBoolean("GROUP_EXPANED" + i, expandableListView.isGroupExpanded(i))) {
                            expandableListView.expandGroup(i);
                        }
                    }
                    expandableListView.post(new ListPositionRunnable(selection, expandableListView, topItem, 2));
                }
            }
        }
        expandableListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSummary(Expense.Summary summary) {
        // The sum is formatted as currency and placed into the expense_total_sum format string.
        summaryText.setText(String.format(ResUtils.getString(R.string.expense_total_sum), ConvertUtils.formatCurrency(summary.sum)));
    }

    @Override
    public void setSortColumns(List listColumns) {
        // The dialog result goes to DialogResultListener kind 2, which takes its default branch:
        // loadExpenses(true, true), then invalidateOptionsMenu, which refreshes the sort icon.
        DialogUtils.showColumnSortDialog(activity, listColumns, new DialogResultListener(this, DialogResultListener.EXPENSE_SORT_CHANGED_CLICK_LISTENER));
    }

    @Override
    public void addExpense(CloudExpense expense) {
        // New expenses open in the same editor as edits, with the CloudExpense passed as an
        // Expense.
        openExpenseEditor(expense);
    }

    @Override
    public void showDateSelectDialog() {
        // Both ends of the range start at the current moment, and the chosen range goes to filter
        // listener kind 0.
        Calendar now = Calendar.getInstance();
        DialogUtils.showDateRangeDialog(activity, now.getTime(), now.getTime(), new ExpenseFilterListener(this, 0));
    }

    public void openExpenseEditor(Expense expense) {
        Intent intent = new Intent(getActivity(), CloudExpenseActivity.class);
        intent.putExtra("EXTRA_EXPENSE_ID", expense.expenseId);
        intent.putExtra("EXTRA_CATEGORY_ID", expense.categoryId);
        CommonUtils.startActivitySafely(activity, intent);
    }

    @Override
    public void showFilterPanel(String searchBy) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the panel; any other text opens
        // the panel with that text as the query.
        if (!TextUtils.isEmpty(searchBy)) {
            searchContainer.setVisibility(View.VISIBLE);
            searchView.setSearchText(searchBy);
        } else {
            searchContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void editExpense(Expense expense) {
        openExpenseEditor(expense);
    }

    @Override
    public void refreshList(boolean selectLast) {
        // clearSelection is always true here, so in the expandable style a reload also shows the
        // progress view.
        loadExpenses(selectLast, true);
    }

    @Override
    public void onExpenseLongClick(final Expense expense) {
        // The dialog offers a single item, the edit label, and its listener gets kind 0 along with
        // the expense.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        builder.setItems(new String[]{editText}, new ExpenseDeleteDialogListener(ExpensesFragment.this, expense, 0));
        builder.create().show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register here and unregister in onStop must stay paired, because EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding keeps the listener from being attached twice after onPause took
        // it off.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStoreEvent(HandleSelectedStoreEvent handleSelectedStoreEvent) {
        Log.d("update_expenses", "update for store select");
        // Clearing the loading flag first lets the expandable-style load run even if an earlier
        // load left the flag set. The handler runs on the main thread.
        expenseListPresenter.loading = false;
        loadExpenses(true, true);
    }

    @Override
    public void onExpenseClick(Expense item) {
        expenseListPresenter.loadExpensesForCategory(item.expenseId);
    }

    public void loadExpenses(boolean selectLast, boolean clearSelection) {
        // Reads the same style value as onCreateOptionsMenu; any value other than 0 or 1 loads
        // nothing.
        IntegerPreference.Builder styleBuilder = IntegerPreference.c("preference_expense_list_style");
        styleBuilder.b(0);
        int expenseListStyle = styleBuilder.a().d();
        switch (expenseListStyle) {
            case 0: {
                expenseListPresenter.loadExpenses(selectLast, clearSelection);
                break;
            }
            case 1: {
                // The flag, set before any work starts, keeps a second expandable load from
                // starting while one is running.
                if (!expenseListPresenter.loading) {
                    expenseListPresenter.loading = true;
                    if (clearSelection) {
                        expenseListPresenter.getViewState().showProgress();
                    }
                    ExpenseCategoriesManager categoriesManager = expenseListPresenter.expenseCategoriesManager;
                    ExpenseCategoriesRepository categoriesRepository = categoriesManager.expenseCategoriesRepository;
                    ExpenseCategory expenseCategory = categoriesRepository.expenseCategory;
                    // Categories are sorted by name, ascending. execQuery opens the cursor on the
                    // calling thread, before the Rx chain and its subscribe scheduler take over.
                    String sortOrder = ExpenseCategoriesTable.sqlBuilder().getNameColumn().asc().build();
                    String categoriesSql = ExpenseCategoriesTable.getExpenseCategoriesListSql(false, expenseCategory.filter, sortOrder);
                    Cursor cursor = expenseCategory.dbHelper.execQuery(categoriesSql, null);
                    // The cursor task, wrapped with code 9, is flat-mapped through ManagerFunction
                    // code 2 on the expenses repository, then subscribed on the subscribe
                    // scheduler and observed on the observe scheduler.
                    Single categoriesSingle = new SingleCreate<>(new TaskDispatcher(9, categoriesRepository, cursor));
                    Single expensesSingle = new SingleFlatMap<>(categoriesSingle, new ManagerFunction(categoriesManager.expensesRepository, 2));
                    RxManager rxManager = expenseListPresenter.rxManager;
                    Scheduler observeScheduler = rxManager.observeScheduler;
                    Single observedSingle = expensesSingle.subscribeOn(rxManager.subscribeScheduler).observeOn(observeScheduler);
                    // A second flatMap through callback kind 7 is again observed on the observe
                    // scheduler, and disposing the chain runs PresenterAction kind 1.
                    Single dataSingle = new SingleFlatMap<>(observedSingle, new ExpenseListCallback(expenseListPresenter, 7)).observeOn(observeScheduler);
                    Single disposableSingle = new SingleDoOnDispose<>(dataSingle, new PresenterAction(expenseListPresenter, 1));
                    // Success goes to callback kind 8 and errors go to kind 9. The observer is
                    // handed to the presenter through addDisposable.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ExpenseListCallback(expenseListPresenter, 8), new ExpenseListCallback(expenseListPresenter, 9));
                    disposableSingle.subscribe(observer);
                    expenseListPresenter.addDisposable(observer);
                }
                break;
            }
        }
    }

}
