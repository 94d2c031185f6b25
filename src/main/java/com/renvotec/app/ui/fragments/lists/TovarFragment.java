/*
 * Drives a goods list screen through TovarListPresenter: the presenter loads rows, totals and
 * export data and calls back through the TovarListView methods, while this class turns taps, menus
 * and search input into presenter calls and opens editors and pickers. Results of the opened
 * screens come back through the launchers into TovarFragmentCallbacks, each with its own branch
 * number, and most of them end in refreshListWithFlag. Views are bound in onContentViewCreated
 * before onViewReady sets up the adapter and listeners. The fragment listens to export and import
 * events only between onStart and onStop.
 */
package com.renvotec.app.ui.fragments.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.material.snackbar.Snackbar;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.filters.TovarCustomColumnFilter;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.events.ui.ExportCompleteEvent;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.mvp.views.TovarListView;
import com.renvotec.app.ui.activities.GalleryImageActivity;
import com.renvotec.app.ui.activities.ImageActivity;
import com.renvotec.app.ui.activities.CloudPrintFormListActivity;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.activities.SelectListFieldActivity;
import com.renvotec.app.ui.activities.SelectTovarTagsActivity;
import com.renvotec.app.ui.activities.editors.CloudTovarActivity;
import com.renvotec.app.ui.activities.editors.CloudTovarGroupActivity;
import com.renvotec.app.ui.activities.treeview.CloudSelectStoreActivity;
import com.renvotec.app.ui.activities.treeview.SelectGroupActivity;
import com.renvotec.app.ui.components.dialogs.ExcelExportBottomSheet;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.components.views.ListFieldSearchView;
import com.renvotec.app.ui.components.views.LoadProgressView;
import com.renvotec.app.ui.components.views.TagsSearchView;
import com.renvotec.app.ui.fragments.dialog.DateRangePickerDialog;
import com.renvotec.app.ui.fragments.dialog.SortColumnsDialog;
import com.renvotec.app.ui.fragments.dialog.TovarListSettingsDialog;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.SafDialog;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.events.ui.ImportCompleteEvent;
import com.renvotec.app.utils.GuiUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * Base of the goods lists (list, grid, batch and cloud variants). It holds the search bar, the
 * filter and selection toolbar, the loading and totals views and the screens the list opens; the
 * subclasses own the adapter and the list view itself.
 */
public abstract class TovarFragment extends BreadCrumbFragment implements TovarListView {
    /**
     * Moxy fills this through TovarFragment$$PresentersBinder, which creates a TovarListPresenter
     * for it; its repository holds the filter, columns and goods the other methods read.
     */
    @InjectPresenter
    public TovarListPresenter tovarListPresenter;

    /**
     * Only showLoadErrors uses it, to pass the gathered import errors on to the log screen.
     */
    public LogManager logManager;

    /**
     * One sheet per fragment; exportTo replaces its callback each time it is shown, and export
     * runs it on the finished file.
     */
    public final ExcelExportBottomSheet exportSheet = ExcelExportBottomSheet.newExcelInstance("TovarFragmentSheet");
    /**
     * Stays -1 until a caller sets it; createEditTovarIntent passes it to the editor as
     * CURRENT_DOC_ID.
     */
    public int docId = -1;
    public int selectedStoreId = -1;
    /**
     * Read once in onCreate from the stored integer preference; it preselects the answer in
     * askLoadQuantity and picks which extra error list onImportCompleteEvent shows.
     */
    public boolean loadQuantity;
    public boolean searchFocused;
    public String importTitle;

    /** Shown instead of the list while it has no rows. */
    public View toolbarContainer;
    public View searchLayout;
    public FloatingSearchView floatingSearchView;
    public TagsSearchView tagsSearchView;
    public ListFieldSearchView listFieldSearchView;
    public View filterTypeView;
    public View groupButton;
    public View filterButton;
    public View sortButton;
    public View selectButton;
    public View searchSettingsButton;
    public View clearButton;
    public View backButton;
    public View addButton;
    public View bottomBar;
    public View progressView;
    public LoadProgressView loadProgressView;
    public TextView totalsTextView;
    public TextView totalQuantityTextView;

    /**
     * The launchers are registered while the fields initialise, as registerForActivityResult must
     * run before the fragment is created. Each passes its own branch number to
     * TovarFragmentCallbacks.
     */
    public final ActivityResultLauncher<Intent> tovarTreeViewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TovarFragmentCallbacks(this, 1));
    /**
     * This is the same launcher object as tovarTreeViewLauncher, so a result through either one
     * runs branch 1.
     */
    public final ActivityResultLauncher<Intent> selectGroupLauncher = tovarTreeViewLauncher;
    /**
     * The move-to-group picker from openSelectGroupForMove returns here, to branch 2.
     */
    public final ActivityResultLauncher<Intent> groupTreeViewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TovarFragmentCallbacks(this, 2));
    /**
     * Shared by the item editor and the group editor; results from both run branch 3.
     */
    public final ActivityResultLauncher<Intent> editLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TovarFragmentCallbacks(this, 3));
    public final ActivityResultLauncher<Intent> tagsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TovarFragmentCallbacks(this, 4));
    public final ActivityResultLauncher<Intent> listFieldLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TovarFragmentCallbacks(this, 5));
    /**
     * The store picker from showStoreChooser returns here, to branch 13.
     */
    public final ActivityResultLauncher<Intent> storeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TovarFragmentCallbacks(this, 13));
    /**
     * Voice recognition: its result runs the default branch, a search by the spoken text.
     */
    public final ActivityResultLauncher<Intent> refreshCurrentList = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TovarFragmentCallbacks(this, 6));

    public TovarFragment() {
        // breadCrumbs must be set before BreadCrumbFragment.onCreate reads it.
        StockApp.getInstance().getAppComponent().injectTovarFragment(this);
    }

    /**
     * List type 0 shows the goods as a list; types 1 to 3 as a grid of that tile size.
     */
    public static TovarFragment newInstance(int storeId, Bundle arguments) {
        return newInstance(storeId, false, arguments);
    }

    /**
     * The list type setting picks grid or list, and the batch flag picks the batch or the plain
     * cloud variant; for example, tovarListType 2 with useBatchMode false gives a
     * CloudTovarGridFragment.
     */
    public static TovarFragment newInstance(int storeId, boolean useBatchMode, Bundle arguments) {
        boolean grid = SettingProvider.tovarListType.getInt() != 0;
        TovarFragment fragment;
        if (useBatchMode) {
            fragment = grid ? new CloudTovarBatchGridFragment() : new CloudTovarBatchListFragment();
        } else {
            fragment = grid ? new CloudTovarGridFragment() : new CloudTovarListFragment();
        }
        // A caller's bundle is used as it is, so STORE_ID is written into that same object; a null
        // bundle is replaced by a new one.
        Bundle args = arguments != null ? arguments : new Bundle();
        args.putInt("STORE_ID", storeId);
        fragment.setArguments(args);
        return fragment;
    }

    public abstract void setupAdapter();

    public abstract Tovar.Summary computeSummary();

    public abstract void refreshListWithNoLimit();

    public abstract void applyAdapterFilter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the menu built in onCreateOptionsMenu is not shown.
        setHasOptionsMenu(true);
        // The presenter gets the same arguments newInstance filled, including STORE_ID.
        tovarListPresenter.restoreFromBundle(getArguments());
        importTitle = getString(R.string.search_menu_title);
        IntegerPreference.Builder builder = IntegerPreference.c("preferences_load_tovar_quantity");
        builder.b(0);
        // loadQuantity is true only when the stored integer equals 1; any other value, such as 0
        // or 2, leaves it false.
        loadQuantity = builder.a().d() == 1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list and its subclasses subscribe to export, import and image events while shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register in onStart, so the next start can register
        // again; sticky events posted in the meantime are delivered at that next register.
        EventBus.getDefault().unregister(this);
    }

    /** The goods list's export ended: the file is opened, shared or reported as saved. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onExportCompleteEvent(ExportCompleteEvent event) {
        // Only the goods list's export is handled here; events from other sources are not removed
        // and stay sticky.
        if (event.source == DataSource.TOVAR_LIST) {
            // Removing the sticky event keeps it from being delivered again at the next onStart.
            event.removeSticky();
            closeLoadProgress();
            if (event.throwable != null) {
                DocumentFragment.showExportError(event.throwable);
            } else if (event.uri != null) {
                // A save uses the event's path as it stands, while the other actions resolve the
                // uri to a file path first; with no error and no uri, only the progress closes.
                export(event.action == ExportAction.SAVE ? event.path : FileUtils.getRealPathFromUri(activity, event.uri), event.action);
            }
        }
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // The views must be bound here, because setupListeners in onViewReady attaches to them.
        toolbarContainer = view.findViewById(R.id.empty_layout);
        searchLayout = view.findViewById(R.id.search_layout);
        floatingSearchView = view.findViewById(R.id.floating_search_view);
        floatingSearchView.setSearchHint(getString(R.string.search_menu_title));
        tagsSearchView = view.findViewById(R.id.tags_view);
        listFieldSearchView = view.findViewById(R.id.list_field_search_view);
        filterTypeView = view.findViewById(R.id.b_filter);
        groupButton = view.findViewById(R.id.grouping);
        filterButton = view.findViewById(R.id.filter_button);
        sortButton = view.findViewById(R.id.sort_button);
        selectButton = view.findViewById(R.id.select_button);
        searchSettingsButton = view.findViewById(R.id.search_button);
        clearButton = view.findViewById(R.id.clear_button);
        backButton = view.findViewById(R.id.back_button);
        addButton = view.findViewById(R.id.add_button);
        bottomBar = view.findViewById(R.id.bottom_toolbar);
        progressView = view.findViewById(R.id.progress_loading_data);
        loadProgressView = view.findViewById(R.id.loadProgressView);
        totalsTextView = view.findViewById(R.id.totalText);
        totalQuantityTextView = view.findViewById(R.id.totalQuantityText);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // setupAdapter comes from the subclass; setupListeners then wires the views bound in
        // onContentViewCreated.
        setupAdapter();
        setupListeners();
    }

    public void setupListeners() {
        // Three separate branch 7 instances handle query changes, the clear action and the search
        // bar's menu.
        floatingSearchView.setOnQueryChangeListener(new TovarFragmentCallbacks(this, 7));
        floatingSearchView.setOnClearSearchActionListener(new TovarFragmentCallbacks(this, 7));
        floatingSearchView.setOnMenuItemClickListener(new TovarFragmentCallbacks(this, 7));
        groupButton.setOnClickListener(new TovarFragmentViewClickListener(this, 0));
        // The add group button has no field, so it is looked up in the view here.
        requireView().findViewById(R.id.add_group_button).setOnClickListener(new TovarFragmentViewClickListener(this, 1));
        filterButton.setOnClickListener(new TovarFragmentViewClickListener(this, 3));
        filterTypeView.setOnClickListener(new TovarFragmentViewClickListener(this, 2));
        // The sort button bypasses the menu listener and hands the current columns to the view
        // state, which comes back to setSortColumns and opens the sort dialog.
        sortButton.setOnClickListener(v -> tovarListPresenter.getViewState().setSortColumns(tovarListPresenter.tovarRepository.tovar.columns.getColumnsList()));
        selectButton.setOnClickListener(v -> setMultiSelectMode(true));
        // Stopping a running load goes to branch 12.
        loadProgressView.setStopClickListener(new TovarFragmentCallbacks(this, 12));
        tagsSearchView.setCallback(new TagsSearchView.Callback() {
            @Override
            public void onSearchClick() {
                showTagsSelect();
            }

            @Override
            public void onClear() {
                // Clearing the tag chips calls resetFilter, the same call the list field view's
                // clear makes.
                tovarListPresenter.resetFilter();
            }
        });
        listFieldSearchView.setCallback(new ListFieldSearchView.Callback() {
            @Override
            public void onAddClick() {
                showListFieldSelect();
            }

            @Override
            public void onClearClick() {
                tovarListPresenter.resetFilter();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search icon has a pressed variant while the presenter is in search mode;
        // invalidateOptionsMenu rebuilds the menu so that the icon follows.
        addMenuItem(menu, R.string.search_menu_title, tovarListPresenter.isSearchMode() ? R.drawable.search_see_white_p : R.drawable.search_see_white, 0);
        // The last argument is the action number TovarFragmentMenuItemListener runs: 0 is search,
        // 1 sort and 3 filter.
        addMenuItem(menu, R.string.ml_do_sort, R.drawable.sort_inactive, 1);
        addMenuItem(menu, R.string.ml_do_filter, R.drawable.filter_inactive, 3);
        menu.add(R.string.menu_print).setOnMenuItemClickListener(item -> {
            onPrintAction();
            return true;
        });
        menu.add(R.string.menu_title_export).setOnMenuItemClickListener(item -> {
            exportTovars();
            return true;
        });
        // Action 6 is the select entry and action 2 is the import.
        menu.add(R.string.menuItem_Select_Item_Title).setOnMenuItemClickListener(new TovarFragmentMenuItemListener(this, 6));
        // Import: the custom columns load first, then the quantity question (askLoadQuantity).
        menu.add(R.string.menu_import_goods).setOnMenuItemClickListener(new TovarFragmentMenuItemListener(this, 2));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Every item added here is always shown in the bar rather than in the overflow.
     */
    private void addMenuItem(Menu menu, int titleId, int iconId, int action) {
        MenuItem item = menu.add(titleId);
        item.setIcon(iconId);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new TovarFragmentMenuItemListener(this, action));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home leaves multiselect first; only then does it go back.
        if (item.getItemId() == android.R.id.home && tovarListPresenter.isUseMultiselect()) {
            setMultiSelectMode(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final boolean isTovarSelectMode() {
        return tovarListPresenter.isUseMultiselect();
    }

    public final boolean isSearchActive() {
        return tovarListPresenter.isSearchFilterActive();
    }

    public final int getCurrentGroupId() {
        return parentId;
    }

    // region toolbar and selection

    public final void updateActionButtons() {
        setActionButtonsVisible(true);
    }

    /**
     * The action buttons that scrolling the list hides.
     */
    public final void setActionButtonsVisible(boolean visible) {
        // INVISIBLE keeps the buttons' space in the layout, so the bar does not shift while they
        // are hidden.
        for (View button : new View[]{groupButton, filterButton, sortButton, selectButton}) {
            button.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void updateFabVisibility(boolean visible) {
        // Unlike the action buttons, the add button uses GONE and leaves the layout entirely.
        addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setMultiSelectMode(boolean multiSelect) {
        // toggleMultiselect runs only when the mode differs, so asking for the current mode again
        // does not flip it back.
        if (tovarListPresenter.isUseMultiselect() != multiSelect) {
            tovarListPresenter.toggleMultiselect(true);
        }
        if (multiSelect) {
            // The batch notice is shown on every call with true, even when multiselect was already
            // on.
            showBatchLimitDialog();
        }
        // The rows are bound again in (or out of) selection mode.
        refreshCurrentList(true, true);
        // The menu is rebuilt for the new mode.
        activity.invalidateOptionsMenu();
    }

    /**
     * Shown when multiselect starts; only the batch lists, which add goods to a document, have a
     * notice to show here.
     */
    public void showBatchLimitDialog() {
    }

    public final void switchToSelectMode(boolean selectMode) {
        // Copy mode follows the same flag as multiselect: true turns both on, and false turns both
        // off.
        tovarListPresenter.setCopyMode(selectMode);
        setMultiSelectMode(selectMode);
    }

    public final void refreshTovarSelection() {
        setMultiSelectMode(false);
    }

    public final void showSnackbar() {
        Snackbar.make(requireView(), R.string.action_save, Snackbar.LENGTH_SHORT).show();
    }

    public final void hideKeyboard() {
        CommonUtils.hideKeyboard(activity);
    }

    // endregion

    // region search

    /**
     * Runs a search for text. Breadcrumbs follow the search state and the list reloads with the
     * search reaching outside the current group unless inGroup is set.
     */
    public final void searchTovars(String text, boolean inGroup, boolean strongFilter, boolean refresh) {
        // A null text leaves the current filter as it is, but still updates the breadcrumbs and,
        // with refresh, reloads.
        if (text != null) {
            tovarListPresenter.applyFilter(text, strongFilter, false);
        }
        // For example, searchTovars("abc", false, false, true) applies "abc" without the strong
        // filter, hides the breadcrumbs and reloads with inGroup false.
        updateBreadCrumbs(text == null || text.isEmpty());
        if (refresh) {
            tovarListPresenter.loadTovarsInternal(inGroup, true, true, true, false, false, true);
        }
    }

    public final void onSearchOpened() {
        tovarListPresenter.startSearch(false);
    }

    public final void onSearchClosed() {
        // Search mode ends first, because updateBreadCrumbs shows the trail only when the
        // presenter is no longer in search mode.
        tovarListPresenter.exitSearchMode();
        updateBreadCrumbs(true);
    }

    public final void onFilterChanged() {
        // The list reloads with the selection cleared, and the menu is rebuilt so the search icon
        // matches the new state.
        refreshListWithFlag(true);
        activity.invalidateOptionsMenu();
    }

    public final void updateBreadCrumbs(boolean visible) {
        // The trail shows only when the caller asks for it and search mode is off; while search
        // mode is on, true still hides it.
        showBreadcrumbToolbar(visible && !tovarListPresenter.isSearchMode());
    }

    public final void refreshPresenter() {
        tovarListPresenter.loadCustomColumns();
        refreshListWithFlag(true);
    }

    public void onSearchQuery(String query) {
        searchTovars(query, false, false, true);
    }

    public void onSortAction(int type) {
        // This goes the same way as the sort button: the column list is passed to the view state's
        // setSortColumns.
        tovarListPresenter.getViewState().setSortColumns(tovarListPresenter.tovarRepository.tovar.columns.getColumnsList());
    }

    public void onFilterAction(int type) {
        // The type is passed on as the settings dialog id.
        showListSettings(type);
    }

    public void onShareAction() {
        tovarListPresenter.exportTovarFile(ExportAction.SHARE);
    }

    public void onPrintAction() {
        // The argument is true only when no search filter is active, the same flag that
        // refreshListWithFlag passes for the current group.
        tovarListPresenter.loadTovarList(!tovarListPresenter.isSearchFilterActive());
    }

    /**
     * Type 0 opens the item editor, any other type searches by the item's id.
     */
    public void onTovarAction(int type) {
        if (type == 0) {
            // -2 is the id addTovar passes for a new item, so this opens the editor on a new item
            // in the current group.
            editTovar(-2, parentId);
        } else {
            refreshListWithFlag(true);
        }
    }

    public void showDateRangeDialog() {
        TovarFilter filter = tovarListPresenter.tovarRepository.tovar.filter;
        // The picker starts on the custom column filter's current dates and hands its result to
        // branch 8.
        new DateRangePickerDialog(activity, filter.customColumnFilter.startDate, filter.customColumnFilter.endDate, new TovarFragmentCallbacks(this, 8)).show();
    }

    /** The tag chips open the tag picker on the tags filtered by; its result (callback 4) filters the list. */
    public void showTagsSelect() {
        // The ids of the tags being filtered by go as SELECTED_OBJECT_ID, so the picker receives
        // the current choice.
        ArrayList<Integer> ids = new ArrayList<>();
        for (Tag tag : tovarListPresenter.tovarRepository.tovar.filter.tagsFilter.getTags()) {
            ids.add(tag.id);
        }
        CommonUtils.launchSafely(tagsLauncher, new Intent(activity, SelectTovarTagsActivity.class).putExtra("SELECTED_OBJECT_ID", ids));
    }

    /** The list-field view opens the values of the column filtered by; its result (callback 5) filters the list. */
    public void showListFieldSelect() {
        TovarCustomColumnFilter filter = tovarListPresenter.tovarRepository.tovar.filter.customColumnFilter;
        ArrayList<Integer> ids = new ArrayList<>();
        for (TovarCustomListColumnValue value : filter.columnValues) {
            ids.add(value.id);
        }
        // Every element of cachedTovars is cast to TovarCustomColumn, so the list must hold
        // columns here. A picker opens for each column whose name equals filter.column, and none
        // opens when no name matches.
        for (Object column : tovarListPresenter.cachedTovars) {
            if (((TovarCustomColumn) column).columnName.equals(filter.column)) {
                // PARENT_ID is the column's id and TITLE is its name; SELECTED_OBJECT_ID carries
                // the values currently filtered by.
                CommonUtils.launchSafely(listFieldLauncher, new Intent(activity, SelectListFieldActivity.class).putExtra("SELECTED_OBJECT_ID", ids)
                        .putExtra("PARENT_ID", ((TovarCustomColumn) column).columnId).putExtra("TITLE", filter.column));
            }
        }
    }

    public void checkDuplicateTovarDialog() {
        // The dialog uses TovarFragmentDialogClickListener kind 2.
        DialogUtils.showConfirmDialog(activity, getString(R.string.selection_change_warning), true, new TovarFragmentDialogClickListener(this, 2), null);
    }

    // endregion

    // region opening screens

    public final Intent createEditTovarIntent(int tovarId, int groupId) {
        // The editor's id extra is keyed by the goods table name, and -2 there is what addTovar
        // passes for a new item. STORE_ID comes from the presenter, and CURRENT_DOC_ID is docId,
        // which is -1 unless set.
        Intent intent = new Intent(activity, CloudTovarActivity.class);
        intent.putExtra(TovarTable.getTableName(), tovarId);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("STORE_ID", tovarListPresenter.getStoreId());
        intent.putExtra("CURRENT_DOC_ID", docId);
        return intent;
    }

    public final Intent createSelectGroupIntent(int currentGroupId, String selectedIds) {
        Intent intent = new Intent(activity, SelectGroupActivity.class);
        intent.putExtra("CURRENT_GROUP_ID", currentGroupId);
        intent.putExtra("SELECTED_ITEMS_IDS", selectedIds);
        return intent;
    }

    public void openSelectGroupForMove(int tovarId) {
        // The picker starts at the current group, with the single item passed as a string id, for
        // example "42"; the chosen group returns to branch 2.
        CommonUtils.launchSafely(groupTreeViewLauncher, createSelectGroupIntent(parentId, String.valueOf(tovarId)));
    }

    /**
     * Copies the item: in copy mode the presenter opens the editor on a new item filled from it.
     */
    public void openSelectGroupForCopy(int tovarId) {
        tovarListPresenter.setCopyMode(true);
        // Copy mode is set before the click, so the presenter handles the click while copy mode is
        // on.
        tovarListPresenter.onTovarClick(tovarId, false);
    }

    /**
     * Opens the group, its breadcrumb following.
     */
    public void openGroupFromPresenter(int groupId) {
        DbObject group = getDbObject(groupId);
        // Opening the group already shown adds no crumb but still reloads it. From the root (-1) a
        // root crumb keyed "-1" goes in first, so moving from the root into group 5 gives crumbs
        // -1 and then 5.
        if (parentId != groupId) {
            if (parentId == -1) {
                breadCrumbs.addRootCrumb(String.valueOf(parentId));
            }
            breadCrumbs.addCrumb(group.getObjectName(), String.valueOf(groupId));
        }
        openParentGroup(groupId);
    }

    public final void openSelectActivityForTovarEdit(int tovarId) {
        CommonUtils.launchSafely(editLauncher, createEditTovarIntent(tovarId, parentId));
    }

    public final void openSelectActivityForTovar(int tovarId) {
        selectTovar(tovarId);
    }

    public final void openParentGroup(int groupId) {
        // The group id goes to the fragment, the breadcrumb presenter and the list presenter
        // alike, so all three agree before the reload.
        setParentId(groupId);
        breadCrumbsPresenter.setParentId(groupId);
        tovarListPresenter.setTovarGroupId(groupId);
        // The totals are the opened group's own.
        tovarListPresenter.summary = null;
        refreshListWithFlag(true);
    }

    /**
     * Deletes the goods with the given comma separated ids after the user confirms.
     */
    public void loadTovarsByName(String ids) {
        ArrayList<String> items = new ArrayList<>();
        // The ids are split on commas, so "3,7" gives "3" and "7"; they are handed to
        // MultiActionDialogListener kind 11.
        Collections.addAll(items, TextUtils.split(ids, ","));
        DialogUtils.showConfirmDialog(activity, getString(R.string.msg_DeleteConfirmation), true, new MultiActionDialogListener(11, this, items), null);
    }

    /**
     * Deletes the confirmed goods. The image urls of the deleted goods are collected before the
     * delete and handed to deleteTovarsFinished, where the cloud lists remove the stored images.
     */
    public void onItemsConfirmed(ArrayList items) {
        ArrayList<String> imageUrls = new ArrayList<>();
        Tovar tovar = tovarListPresenter.tovarRepository.tovar;
        for (Object item : items) {
            // Each id is trimmed before parsing, so " 7" becomes 7; a value that is not a number
            // throws NumberFormatException and stops the loop.
            int tovarId = Integer.parseInt(String.valueOf(item).trim());
            ArrayList<String> urls = tovarListPresenter.tovarRepository.getImageUrls(tovarId);
            // Urls are kept only when the delete reports success, so images of goods that remain
            // are not passed on.
            if (tovar.deleteByIds(String.valueOf(tovarId))) {
                imageUrls.addAll(urls);
            }
        }
        // Totals are dropped and the list is reloaded before deleteTovarsFinished receives the
        // urls.
        tovarListPresenter.summary = null;
        refreshListWithFlag(true);
        deleteTovarsFinished(imageUrls);
    }

    public void showStoreChooser() {
        Intent intent = new Intent(activity, CloudSelectStoreActivity.class);
        // The store tree is shown without a root node, and the picked store returns to branch 13.
        intent.putExtra("ADD_ROOT_NODE_EXTRA", false);
        CommonUtils.launchSafely(storeLauncher, intent);
    }

    /**
     * The actions on a group (mode 0 rows), in the order TovarDialogClickListener kind 0 reads them.
     */
    public final void showTovarActionsDialog(int groupId) {
        // The index of the tapped entry is what the listener reads: 0 move, 1 edit, 2 open.
        // Reordering this array changes which action runs.
        String[] items = {getString(R.string.menu_title_move), getString(R.string.menu_edit), getString(R.string.open_group)};
        new AlertDialog.Builder(activity).setTitle(R.string.title_item_options)
                .setItems(items, new TovarDialogClickListener(this, groupId, 0)).show();
    }

    /**
     * The actions on an item (mode 1 rows), in the order TovarDialogClickListener kind 1 reads them.
     */
    public final void showTovarListDialog(int tovarId) {
        // The same rule holds for items: 0 copy, 1 edit, 2 select, 3 delete.
        String[] items = {getString(R.string.copy), getString(R.string.menu_edit), getString(R.string.select_tovar), getString(R.string.menu_delete)};
        new AlertDialog.Builder(activity).setTitle(R.string.title_item_options)
                .setItems(items, new TovarDialogClickListener(this, tovarId, 1)).show();
    }

    public void exportTovars() {
        tovarListPresenter.showExportMenu();
    }

    // endregion

    // region TovarListView

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void export(String email, ExportAction action) {
        // The path from onExportCompleteEvent arrives in the email parameter and is passed on to
        // the sheet unchanged.
        exportSheet.performExport(activity, email, action);
    }

    @Override
    public void selectTovar(int tovarId) {
        // The chosen id goes back to the calling activity as SELECT_TOVAR with RESULT_OK, and that
        // activity then finishes.
        Intent intent = new Intent();
        intent.putExtra("SELECT_TOVAR", tovarId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void setGroupId(int groupId) {
        openParentGroup(groupId);
    }

    @Override
    public void addTovar(int groupId) {
        // -2 opens the editor on a new item in the given group.
        CommonUtils.launchSafely(editLauncher, createEditTovarIntent(-2, groupId));
    }

    @Override
    public void editTovar(int tovarId, int groupId) {
        CommonUtils.launchSafely(editLauncher, createEditTovarIntent(tovarId, groupId));
    }

    @Override
    public void addGroup(int parentId) {
        // -2 as the group id opens the group editor on a new group under parentId.
        editGroup(parentId, -2);
    }

    @Override
    public void editGroup(int parentId, int groupId) {
        Intent intent = new Intent(activity, CloudTovarGroupActivity.class);
        // The group editor takes the group id under the group table name and the parent as
        // GROUP_ID; its result comes back through the editor launcher to branch 3.
        intent.putExtra(GroupTable.getTableName(), groupId);
        intent.putExtra("GROUP_ID", parentId);
        CommonUtils.launchSafely(editLauncher, intent);
    }

    @Override
    public void askLoadQuantity(int tovarId, ArrayList tovarInfoList) {
        // The choices are No then Yes, and loadQuantity preselects index 1 (Yes) or index 0 (No).
        CharSequence[] items = {getString(R.string.message_no), getString(R.string.message_yes)};
        // OK goes on to the file type and column questions, then the store and the file (id 55).
        DialogUtils.showSingleChoiceDialog(activity, getString(R.string.question_load_quantity), items, loadQuantity ? 1 : 0,
                new TovarFragmentDialogClickListener(this, 0), new DocumentActionClickListener(this, tovarId, tovarInfoList, 2));
    }

    /**
     * The file to import, of the file type of the file settings; the picked file goes to
     * TovarFragmentCallbacks.d.
     */
    public void showImportFileDialog() {
        SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
        SafDialog dialog = builder.this$0;
        dialog.d = 0;
        // A CSV file type offers only text/plain files; any other type passes SafDialog.i.
        builder.b(PrefsManager.getExternalFileType() != ExternalFileType.ftCsv ? SafDialog.i : new String[]{"text/plain"});
        dialog.b = new TovarFragmentCallbacks(this, 0);
        // The dialog is kept in fileDialog, and the picked file returns to branch 0.
        fileDialog = dialog;
        dialog.show();
    }

    /**
     * End of a goods import: the count, the list again, and the rows that failed on the log
     * screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImportCompleteEvent(ImportCompleteEvent event) {
        // Imports from other sources are not removed and stay sticky.
        if (event.source != DataSource.TOVAR_LIST) {
            return;
        }
        event.removeSticky();
        closeLoadProgress();
        // On failure the toast carries the exception's message, and the list is not reloaded.
        if (event.throwable != null) {
            GuiUtils.showToastOrDefault(getString(R.string.error_import_goods) + ": " + event.throwable.getLocalizedMessage());
            return;
        }
        GuiUtils.showToastOrDefault(getString(R.string.imported_prefix) + " " + event.count + getString(R.string.pieces_suffix));
        tovarListPresenter.summary = null;
        refreshListWithFlag(true);
        // The loader's errors are copied and then cleared, so the next import starts with none.
        // Document.importErrors or Tovar.messages, chosen by loadQuantity, are added to the copy
        // but are not cleared here.
        ArrayList errors = tovarListPresenter.importManager.tovarLoader.errors;
        ArrayList shown = new ArrayList<>(errors);
        shown.addAll(loadQuantity ? Document.importErrors : Tovar.messages);
        errors.clear();
        // The log screen opens only when some error was gathered; for example, two loader errors
        // and an empty second list open it with two entries.
        if (!shown.isEmpty()) {
            showLoadErrors(shown);
        }
    }

    @Override
    public void exportTo() {
        // The sheet saves the list to a picked file or shares it.
        exportSheet.callback = new ExportFileBottomSheet.Callback() {
            @Override
            public void onExport() {
                // Saving opens the file dialog with the presenter's export file name and the mime
                // type of the chosen file type; the picked location returns to branch 10.
                SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
                SafDialog dialog = builder.this$0;
                dialog.d = 1;
                dialog.g = tovarListPresenter.getExportFileName();
                builder.a(PrefsManager.getExternalFileType().getMimeType());
                dialog.c = new TovarFragmentCallbacks(TovarFragment.this, 10);
                fileDialog = dialog;
                dialog.show();
            }

            @Override
            public void onShare() {
                onShareAction();
            }

            // Cancel runs no code here.
            @Override
            public void onCancel() {
            }
        };
        // The callback is set just before this show; a later exportTo replaces it.
        exportSheet.show(getParentFragmentManager(), null);
    }

    @Override
    public void exportTovars(ArrayList tovarList) {
        tovarListPresenter.selectTovarsByIds(tovarList);
    }

    @Override
    public void clearSearchFilters() {
        // All three search inputs are emptied, whichever one the filter type shows.
        floatingSearchView.clearQuery();
        tagsSearchView.setTags(Collections.emptyList());
        listFieldSearchView.setFields(Collections.emptyList());
    }

    @Override
    public void showListSettings(int settId) {
        // Closing the settings dialog runs branch 9, as the sort dialog does.
        new TovarListSettingsDialog().showSettingsDialog(activity, settId, new TovarFragmentCallbacks(this, 9));
    }

    /**
     * The list is already refreshed; the cloud lists remove the deleted goods' stored images.
     */
    @Override
    public void deleteTovarsFinished(ArrayList deletedTovars) {
    }

    @Override
    public void refreshSummary() {
        tovarListPresenter.loadSummary();
    }

    @Override
    public void tryToHideKeyboard() {
        hideKeyboard();
    }

    @Override
    public void setSearchViewState(boolean searchViewVisible, boolean searchViewFocused) {
        // GONE removes the whole search bar from the layout while it is not visible.
        searchLayout.setVisibility(searchViewVisible ? View.VISIBLE : View.GONE);
        floatingSearchView.setSearchFocused(searchViewFocused);
    }

    @Override
    public void setFilterCaption(String caption) {
        floatingSearchView.setSearchText(caption);
    }

    @Override
    public void setSortColumns(List captions) {
        // Closing the dialog refreshes the list in the new order (TovarFragmentCallbacks.onDismiss).
        new SortColumnsDialog(activity, new TovarFragmentCallbacks(this, 9)).show(captions);
    }

    @Override
    public void initiateBarcodeSearch(String barcode) {
        // A scanned code searches the barcodes only (the strong filter), and the search bar shows it.
        searchTovars(barcode, false, true, true);
        tovarListPresenter.startSearch(false);
    }

    /** A code scanned from the search bar (FragmentResultCallback 0) is searched as the main menu's scan is. */
    @Override
    public void onMessage(String barcode) {
        initiateBarcodeSearch(barcode);
    }

    @Override
    public void setGroupComponents(boolean needRefresh) {
        // The bottom bar and the add button follow the same flag: they are shown when it is true
        // and removed from the layout when it is false.
        bottomBar.setVisibility(needRefresh ? View.VISIBLE : View.GONE);
        updateFabVisibility(needRefresh);
    }

    @Override
    public void setFilterType(TovarFilter.FilterType filterType) {
        // The type is only written into the repository's filter; the caller reloads afterwards, as
        // TovarFilterTypePopupCallback does.
        tovarListPresenter.tovarRepository.tovar.filter.filterType = filterType;
        // Only ftTags shows the tag chips and only ftCustomColumn shows the list field view; any
        // other type hides both.
        tagsSearchView.setVisibility(filterType == TovarFilter.FilterType.ftTags ? View.VISIBLE : View.GONE);
        listFieldSearchView.setVisibility(filterType == TovarFilter.FilterType.ftCustomColumn ? View.VISIBLE : View.GONE);
    }

    /**
     * The list view itself is set up by setupAdapter; here the toolbar is shown again.
     */
    @Override
    public void initListView() {
        updateActionButtons();
    }

    @Override
    public void refreshList() {
        // False keeps the adapter as it is, whereas refreshListWithFlag(true) resets it first.
        refreshListWithFlag(false);
    }

    @Override
    public void showImages(int tovarId) {
        Intent intent = new Intent(activity, GalleryImageActivity.class);
        intent.putExtra(ImageActivity.IMAGE_PATH_PARAM, tovarId);
        startActivitySafely(intent);
    }

    @Override
    public void refreshListWithFlag(boolean clearSelection) {
        if (clearSelection) {
            resetAdapter();
        }
        // The first argument is true only when no search filter is active, so an active search
        // loads in the same way as searchTovars with inGroup false.
        tovarListPresenter.loadTovarsInternal(!tovarListPresenter.isSearchFilterActive(), true, true, true, false, false, true);
    }

    @Override
    public void refreshCurrentList(boolean keepTopOffset, boolean reloadCurrentPage) {
        // The rows changed, so do their totals. The rows already shown are fetched again, from
        // the top or (keepTopOffset) as far as they reach.
        tovarListPresenter.summary = null;
        tovarListPresenter.loadTovarsInternal(!tovarListPresenter.isSearchFilterActive(), true, false, true, keepTopOffset, true, true);
    }

    /**
     * The errors go to the log screen, as for the other imports.
     */
    @Override
    public void showLoadErrors(ArrayList errors) {
        // A copy of the errors goes to logManager, so clearing the caller's list later does not
        // empty it.
        logManager.pendingLogs = new ArrayList<>(errors);
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("item_id", 100);
        intent.putExtra("FILE_PATH_EXTRAS", FileUtils.getErrorsLogPath());
        startActivitySafely(intent);
    }

    @Override
    public void getSummaryFinished(Tovar.Summary summary) {
        totalQuantityTextView.setText(ConvertUtils.formatAmount(summary.quantity, true));
    }

    @Override
    public void closeLoadProgress() {
        loadProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadProgress(String message) {
        loadProgressView.setProgressText(message);
        loadProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void printTovarList(int storeId, int groupId, boolean isGroupsIncluded, ArrayList tovarList) {
        Intent intent = new Intent(activity, CloudPrintFormListActivity.class);
        // A tapped form prints the list, as on the other print entry points.
        intent.putExtra("USE_SELECT", true);
        intent.putExtra("document_type", 1000);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("USE_GROUP", isGroupsIncluded);
        // With a null list no TOVAR_ID is sent; otherwise each element must be an Integer, for
        // example [4, 9] becomes the int array {4, 9}.
        if (tovarList != null) {
            int[] ids = new int[tovarList.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = (Integer) tovarList.get(i);
            }
            intent.putExtra("TOVAR_ID", ids);
        }
        startActivitySafely(intent);
    }

    @Override
    public void askForDeleteWithDependencies(String message) {
        DialogUtils.showInfoDialog(activity, message);
    }

    @Override
    public void loadComplete() {
        // The progress closes before the totals are requested again.
        closeProgress();
        refreshSummary();
    }

    @Override
    public void openParent(int parentId, HashMap groupHierarchy) {
        // openParentGroup runs after the breadcrumb calls, so the list loads once the trail is
        // set.
        breadCrumbs.c();
        breadCrumbs.f(groupHierarchy);
        openParentGroup(parentId);
    }

    @Override
    public void showExportNoRootDialog() {
        // The dialog uses TovarFragmentDialogClickListener kind 1.
        DialogUtils.showConfirmDialog(activity, getString(R.string.title_dont_export), true, new TovarFragmentDialogClickListener(this, 1), null);
    }

    // endregion

    /**
     * Path source for the breadcrumbs: the last selected group, restored in the background.
     */
    @Override
    public io.reactivex.internal.operators.single.SingleCreate createPathSingle() {
        // Branch 11 of TovarFragmentCallbacks is the subscribe step of this Single.
        return new io.reactivex.internal.operators.single.SingleCreate<>(new TovarFragmentCallbacks(this, 11));
    }

    @Override
    public HashMap getPathItems() {
        // The saved map runs from a string key to an id and is turned round to id then string:
        // {"Tools"=12} gives {12="Tools"}. When two keys share an id only one survives, and null
        // gives an empty map.
        HashMap<String, Integer> saved = tovarListPresenter.loadLastSelectedGroup();
        HashMap<Integer, String> items = new HashMap<>();
        if (saved != null) {
            for (java.util.Map.Entry<String, Integer> entry : saved.entrySet()) {
                items.put(entry.getValue(), entry.getKey());
            }
        }
        return items;
    }

    /**
     * The group a clicked row opens, for its breadcrumb.
     */
    @Override
    public DbObject getDbObject(int id) {
        TovarGroup group = new CloudTovarGroup();
        // getData(id) loads the group before the caller reads its name for the crumb.
        group.getData(id);
        return group;
    }

    @Override
    public void onPathItemSelected(int itemId) {
        openParentGroup(itemId);
    }
}
