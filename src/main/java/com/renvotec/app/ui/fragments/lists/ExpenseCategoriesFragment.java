/*
 * Shows the expense categories in a RecyclerView and drives them through
 * ExpenseCategoriesListPresenter, which Moxy injects. The presenter calls back into the view
 * methods here: showProgress and closeProgress around a load, getDataFinished with the rows,
 * setFilter to show or hide the search bar, and setSortColumns to open the sort dialog. Edits go
 * through input dialogs whose text saveCategory saves before reloading through the presenter. The
 * search field and menu items send filter and sort changes to the same presenter. Views and
 * strings are looked up once in onContentViewCreated.
 */
package com.renvotec.app.ui.fragments.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.github.clans.fab.FloatingActionMenu;
import com.renvotec.app.R;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.mvp.views.ExpenseCategoriesListView;
import com.renvotec.app.mvp.presenters.ExpenseCategoriesListPresenter;
import com.renvotec.app.ui.adapters.ExpenseCategoriesListAdapter;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * Expense category list. With the USE_SELECT argument a tap returns the category to the calling
 * screen; otherwise a tap edits its name. A long press offers edit and delete.
 */
public class ExpenseCategoriesFragment extends BaseFragment implements ExpenseCategoriesListView, ExpenseCategoriesListAdapter.ExpenseCategoryClickListener {

    /**
     * Assigned by ExpenseCategoriesFragment$$PresentersBinder, which refers to this field by its
     * exact name.
     */
    @InjectPresenter
    ExpenseCategoriesListPresenter expenseCategoriesListPresenter;

    public ExpenseCategoriesListAdapter adapter;
    public RecyclerView recyclerView;
    public FloatingActionMenu actionMenu;
    public FloatingSearchView searchView;
    public RelativeLayout searchBarLayout;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    /**
     * These labels are read when the content view is created, so menu and dialog code depends on
     * onContentViewCreated having run first.
     */
    public String filterTitle;
    public String sortTitle;
    public String editText;
    public String deleteTitle;
    public String deleteMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        showTitle(getString(R.string.title_expense_categories));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parentView) {
        return inflater.inflate(R.layout.fragment_expense_category_list, parentView, false);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        recyclerView = contentView.findViewById(R.id.data_list);
        actionMenu = contentView.findViewById(R.id.action_menu);
        searchView = contentView.findViewById(R.id.searchView);
        searchBarLayout = contentView.findViewById(R.id.layout_searchbar);
        emptyLayout = contentView.findViewById(R.id.empty_layout);
        progressBar = contentView.findViewById(R.id.progress_loading_data);
        filterTitle = getString(R.string.action_filter_title);
        sortTitle = getString(R.string.action_sort_title);
        editText = getString(R.string.action_edit_title);
        deleteTitle = getString(R.string.delete_product_title);
        deleteMessage = getString(R.string.delete_message);
    }

    @Override
    public void onViewReady() {
        // The action menu's main button uses the shared ListActionClickListener, created with mode
        // 3 for this list.
        actionMenu.setOnMenuButtonClickListener(new ListActionClickListener(this, 3));
        // Each change of the search text filters the list by name.
        searchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            // The new text goes into the repository's filter first, then the list reloads with
            // flags (false, true), the same call the cloud subclass makes on a sync event.
            expenseCategoriesListPresenter.expenseCategoriesRepository.expenseCategory.filter.setValueFilter(newQuery);
            expenseCategoriesListPresenter.loadCategories(false, true);
        });
        // Clearing only updates progress with false; it neither resets the stored filter value nor
        // reloads.
        searchView.setOnClearSearchActionListener(() -> expenseCategoriesListPresenter.updateProgress(false));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem filterItem = menu.add(filterTitle);
        // The icon depends on whether the search bar is showing. setFilter invalidates the menu,
        // so this method runs again after each toggle. The null check covers a menu built before
        // the views are found.
        filterItem.setIcon(searchBarLayout != null && searchBarLayout.getVisibility() == View.VISIBLE ? R.drawable.ic_progress : R.drawable.ic_green_check);
        filterItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Both items share ExpenseCategoriesMenuClickListener, told apart by 0 for filter and 1
        // for sort.
        filterItem.setOnMenuItemClickListener(new ExpenseCategoriesMenuClickListener(this, 0));
        MenuItem sortItem = menu.add(sortTitle);
        // The sort icon shows whether the repository's category currently has a sort set.
        sortItem.setIcon(expenseCategoriesListPresenter.expenseCategoriesRepository.expenseCategory.hasSorted() ? R.drawable.ic_sort_24dp : R.drawable.ic_sort_empty_24dp);
        sortItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        sortItem.setOnMenuItemClickListener(new ExpenseCategoriesMenuClickListener(this, 1));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is consumed here and reported to the activity instead of taking the default
            // navigation.
            notifyActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // initListView may run more than once; the decoration count keeps dividers and the scroll
        // visibility hook from being attached again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
            GuiUtils.attachScrollVisibility(actionMenu, recyclerView);
        }
        actionMenu.setClosedOnTouchOutside(true);
    }

    @Override
    public void getDataFinished(ArrayList itemsList) {
        // The adapter is created once; later loads only replace its items before it is set on the
        // list.
        if (adapter == null) {
            adapter = new ExpenseCategoriesListAdapter(itemsList, LayoutInflater.from(activity), this);
        } else {
            adapter.items = itemsList;
        }
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        // An empty result shows the empty layout and hides the list; the action menu comes back in
        // both cases, undoing showProgress.
        emptyLayout.setVisibility(itemsList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(itemsList.isEmpty() ? View.GONE : View.VISIBLE);
        actionMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        // Hides every content view while loading. closeProgress brings back only the action menu;
        // the list or empty layout return with getDataFinished.
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        actionMenu.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeProgress() {
        progressBar.setVisibility(View.GONE);
        actionMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFilter(boolean isFilter) {
        // A hidden bar starts empty the next time it opens.
        if (!isFilter) {
            searchView.clearQuery();
        }
        searchBarLayout.setVisibility(isFilter ? View.VISIBLE : View.GONE);
        activity.invalidateOptionsMenu();
    }

    @Override
    public void setSortColumns(List sortColumns) {
        // The chosen sort comes back through DialogResultListener with the PERSON_CHANGED_ROW
        // code.
        DialogUtils.showColumnSortDialog(activity, sortColumns, new DialogResultListener(this, DialogResultListener.PERSON_CHANGED_ROW));
    }

    @Override
    public void editExpenseCategory(ExpenseCategory category) {
        // The dialog opens with the current name, and its callback passes the entered text to
        // saveCategory with this same category object.
        DialogUtils.showInputDialog(activity, editText, category.name, true, 16385, false, name -> saveCategory(category, name));
    }

    @Override
    public void addExpenseCategory(CloudExpenseCategory category) {
        // Adding uses the same input dialog, titled with the category label. The new category is
        // saved through saveCategory just like an edit.
        DialogUtils.showInputDialog(activity, getString(R.string.label_expense_category), category.name, true, 16385, false, name -> saveCategory(category, name));
    }

    /**
     * A name that is empty or already used is refused with the model's message.
     */
    public void saveCategory(ExpenseCategory category, String name) {
        // The old name is kept so a refused save leaves the object unchanged. For example,
        // renaming "Rent" to an empty name puts "Rent" back and shows the model's error.
        String oldName = category.name;
        category.name = name;
        try {
            category.save();
        } catch (ModelException e) {
            category.name = oldName;
            GuiUtils.showToastOrDefault(e.getMessage());
            return;
        }
        // Reloads with flags (true, true), reached only after a successful save.
        expenseCategoriesListPresenter.loadCategories(true, true);
    }

    public void confirmDelete(int categoryId) {
        // Nothing is deleted unless the notice is confirmed; DialogConfirmClickListener receives
        // the id with mode 0.
        DialogUtils.showNoticeDialog(activity, deleteTitle, deleteMessage, new DialogConfirmClickListener(this, categoryId, 0));
    }

    @Override
    public void onCategoryClick(ExpenseCategory category) {
        Bundle arguments = getArguments();
        // A missing argument bundle means normal mode, and getBoolean returns false for an absent
        // key.
        if (arguments != null && arguments.getBoolean("USE_SELECT")) {
            Intent intent = new Intent();
            // The caller reads the id and name under these extra keys, and the activity then
            // closes at once.
            intent.putExtra("SELECTED_OBJECT_ID", category.categoryId);
            intent.putExtra("SELECTED_OBJECT_NAME", category.name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        expenseCategoriesListPresenter.onCategoryClick(category);
    }

    @Override
    public void onCategoryLongClick(ExpenseCategory category) {
        // The items are listed edit first, then delete; MultiActionDialogListener, in mode 1, acts
        // on the tapped position against that order.
        new AlertDialog.Builder(activity, R.style.AlertDialogCustom)
                .setItems(new String[]{editText, deleteTitle}, new MultiActionDialogListener(1, this, category))
                .create().show();
    }
}
