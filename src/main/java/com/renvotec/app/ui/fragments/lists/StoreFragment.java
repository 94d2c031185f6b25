/*
 * Shows the stores in a RecyclerView and lets the user search, filter and sort them, open an
 * action dialog for a store, or return a chosen store to the calling activity. StoreListPresenter
 * does the loading and answers through StoreListView calls such as initListView, getDataFinished,
 * setEmptyLayout and the showProgress/closeProgress pair. The fragment turns taps, menu items and
 * dialogs into presenter calls or editor intents. One test, isFilterActive, combines the search
 * bar's visibility with the repository filter. That test picks the filter icon and the flag passed
 * on each refresh.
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
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.mvp.presenters.PresenterResultConsumer;
import com.renvotec.app.mvp.presenters.StoreListPresenter;
import com.renvotec.app.mvp.views.StoreListView;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.activities.editors.CloudStoreActivity;
import com.renvotec.app.ui.adapters.StoreListAdapter;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * Acts both as the presenter's view and as the adapter's click listener, so taps on list rows
 * arrive in onStoreClick and onStoreLongClick.
 */
public class StoreFragment extends BaseFragment implements StoreListView, StoreListAdapter.StoreClickListener {

    /**
     * Set by StoreFragment$$PresentersBinder.bind rather than in this class; onCreate already
     * calls it, so it must be bound by then.
     */
    @InjectPresenter
    StoreListPresenter storeListPresenter;


    /**
     * Created by the first getDataFinished and reused afterwards, so later loads only swap its
     * stores list.
     */
    public StoreListAdapter adapter;

    public RecyclerView recyclerView;
    public FloatingActionMenu actionMenu;
    public FloatingSearchView searchView;
    public LinearLayout emptyLayout;
    /**
     * Labels cached from resources in onContentViewCreated: onCreateOptionsMenu reads filterTitle
     * and sortTitle, and onStoreClick reads storeActionLabel.
     */
    public String filterTitle;
    public String sortTitle;
    public String storeTitle;
    public String searchHint;
    public String cloudTitle;
    public String storeActionLabel;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;

    /**
     * Replaced on each initListView call; onResume attaches it to the list and onPause detaches
     * it.
     */
    public RecyclerTouchListener touchListener;
    public LinearLayoutManager layoutManager;
    public RelativeLayout searchBarLayout;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment reaches the created state; results go to StoreFragmentCallbacks.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new StoreFragmentCallbacks(this));

    public StoreFragment() {
        super();
        StockApp.getInstance().getAppComponent();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public final void onContentViewCreated(View rootView) {
        recyclerView = rootView.findViewById(R.id.data_list);
        actionMenu = rootView.findViewById(R.id.action_menu);
        searchView = rootView.findViewById(R.id.searchView);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        TextView textView = rootView.findViewById(R.id.tvEmptyStores);
        progressBar = rootView.findViewById(R.id.progress_loading_data);
        contentLayout = rootView.findViewById(R.id.content_layout);
        searchBarLayout = rootView.findViewById(R.id.layout_searchbar);
        filterTitle = getString(R.string.ml_do_filter);
        sortTitle = getString(R.string.ml_do_sort);
        storeTitle = getString(R.string.ms_store);
        searchHint = getString(R.string.dlg_title_search_store);
        cloudTitle = getString(R.string.ms_cloud_store);
        storeActionLabel = getString(R.string.label_store_action_store);
        getString(R.string.label_store_action_cloud_store);
    }

    @Override
    public final void onViewReady() {
        actionMenu.setOnMenuButtonClickListener(new ListActionClickListener(this, 5));

        searchView.setOnClearSearchActionListener(new StoreFragmentCallbacks(this));
        // The bar starts hidden but keeps its space (INVISIBLE); isFilterActive treats it as
        // inactive until setFilter makes it VISIBLE.
        searchBarLayout.setVisibility(View.INVISIBLE);
        // The filter bar opens at once only when the show-store-list-filter preference read here
        // is true and the presenter is also in select mode.
        BooleanPreference.Builder builder = BooleanPreference.c("preferences_show_store_list_filter");
        builder.b(false);
        boolean isTovarFilterShowing = builder.a().d();
        if (isTovarFilterShowing && storeListPresenter.isSelectMode()) {
            setFilter(true);
        }
        searchView.setOnMenuItemClickListener(new StoreFragmentCallbacks(this));
        searchView.setOnQueryChangeListener(new StoreFragmentCallbacks(this));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        showTitle(getString(R.string.ms_stores));
        // Hands the fragment's arguments, which may be null, to the presenter.
        storeListPresenter.readArguments(getArguments());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first keeps the same listener from being registered twice, whether initListView
        // already added it or onResume runs again after a pause.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);

        hideTitleView();
    }

    @Override
    public final void notifyActivity() {
        // While the search bar is shown, this calls setSelectMode(false) and rebuilds the menu so
        // the icons update, instead of the base behaviour.
        if (searchBarLayout.getVisibility() == View.VISIBLE) {
            storeListPresenter.setSelectMode(false);
            activity.invalidateOptionsMenu();
        } else {
            super.notifyActivity();
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        MenuItem menuItemFilter = menu.add(filterTitle);
        menuItemFilter.setIcon(R.drawable.filter_inactive);
        // The active icon shows when isFilterActive() holds or when the show-filter preference is
        // on in select mode. For example, a hidden bar, no repository filter, preference on and
        // select mode give filter_active.
        menuItemFilter.setIcon(isFilterActive() || (BooleanPreference.c("preferences_show_store_list_filter").b(false).a().d() && storeListPresenter.isSelectMode()) ? R.drawable.filter_active : R.drawable.filter_inactive);
        menuItemFilter.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The filter and sort items share one listener class and are told apart by codes 0 and 1.
        menuItemFilter.setOnMenuItemClickListener(new StoreMenuItemClickListener(this, 0));
        MenuItem menuItemSort = menu.add(sortTitle);
        // The sort icon follows whether the repository's sorter reports any sort applied.
        menuItemSort.setIcon(storeListPresenter.storeRepository.store.sorter.hasSorted() ? R.drawable.sort_active : R.drawable.sort_inactive);
        menuItemSort.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItemSort.setOnMenuItemClickListener(new StoreMenuItemClickListener(this, 1));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home goes through notifyActivity, so the open-search-bar case is handled the same way as
        // there.
        if (item.getItemId() == android.R.id.home) {
            notifyActivity();
            return true;
        }
        if (item.getItemId() == R.id.action_help) {
            HelpContentActivity.startWithUrl(activity, "store.html");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when the search bar is VISIBLE or the repository filter is set; INVISIBLE and GONE both
     * count as inactive.
     */
    public final boolean isFilterActive() {
        return searchBarLayout.getVisibility() == View.VISIBLE
                || storeListPresenter.storeRepository.store.filter.isFiltered();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The null check covers a pause that happens before onContentViewCreated has bound the
        // list.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            // Key 75 must match the one passed to restoreScrollState in getDataFinished, so the
            // position comes back after a reload.
            GuiUtils.saveScrollState(activity, recyclerView, 75);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state goes into the bundle here and is read back in onViewCreated through the
        // same StateHelper.
        StateHelper.saveState(outState, storeListPresenter);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a recreated fragment has a saved bundle; on first creation the presenter keeps
        // whatever state it already has.
        if (savedInstanceState != null) {
            StateHelper.restoreState(savedInstanceState, storeListPresenter);
        }
    }

    @Override
    public final void getDataFinished(ArrayList stores) {
        // The first result builds the adapter and makes this fragment its click listener; later
        // results only replace the stores list and reuse the adapter.
        if (adapter == null) {
            adapter = new StoreListAdapter();
            adapter.stores = stores;
            adapter.inflater = LayoutInflater.from(activity);
            adapter.clickListener = this;
        } else {
            adapter.stores = stores;
        }
        // Sets the adapter while keeping the scroll position, then applies the position saved in
        // onPause.
        GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
        GuiUtils.restoreScrollState(activity, recyclerView, 75);
        
        // A list too short to scroll never scrolls, so the action menu is shown here directly
        // instead of waiting on the scroll-driven visibility attached in initListView.
        if (!GuiUtils.canScrollVertically(recyclerView)) {
            actionMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void editStore(int parentId, int storeId) {
        Intent intent = new Intent(activity, CloudStoreActivity.class);
        // The store id goes under the store table's name as the key, and the parent id goes under
        // PARENT_ID.
        intent.putExtra(StoreTable.getTableName(), storeId);
        intent.putExtra("PARENT_ID", parentId);
        CommonUtils.startActivitySafely(activity, intent);
    }

    @Override
    public final void addStore() {
        Intent intent = new Intent(activity, CloudStoreActivity.class);
        // Opens the same editor as editStore, but puts -5 under the store key and -1 as the parent
        // id instead of real ids.
        intent.putExtra(StoreTable.getTableName(), String.valueOf(-5));
        intent.putExtra("PARENT_ID", -1);
        CommonUtils.startActivitySafely(activity, intent);
    }

    @Override
    public final void setSortColumns(List sortItems) {
        // Code 0 makes the dialog's confirm reload the list and rebuild the menu, so the sort icon
        // catches up.
        DialogUtils.showColumnSortDialog(activity, sortItems, new StoreFragmentDialogListener(this, 0));
    }

    @Override
    public final void showProgress() {
        // showProgress and closeProgress mirror each other: the content and the action menu swap
        // visibility with the progress bar.
        contentLayout.setVisibility(View.GONE);
        actionMenu.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void closeProgress() {
        contentLayout.setVisibility(View.VISIBLE);
        actionMenu.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void storeRemoved(Store store) {
    }

    @Override
    public final void refreshList(boolean clear) {
        // The first flag is set only when no filter is active; true ^ x equals !x, so an open
        // search bar passes false.
        storeListPresenter.loadStores(true ^ isFilterActive(), clear, true);
    }

    @Override
    public final void setEmptyLayout(boolean dataExists) {
        // Does nothing until both views are bound; after that, exactly one of the empty
        // placeholder and the list is visible.
        if (emptyLayout != null && recyclerView != null) {
            if (!dataExists) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void initListView() {
        // Detaches the listener from an earlier call before replacing it, so only the new one
        // stays attached.
        recyclerView.removeOnItemTouchListener(touchListener);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        touchListener = new RecyclerTouchListener(activity, this.recyclerView);
        recyclerView.addOnItemTouchListener(touchListener);
        touchListener.g(R.id.card_view_store);
        touchListener.h(new StoreFragmentCallbacks(this));
        // The guard means repeated calls add only one divider and attach the scroll-visibility
        // hook only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
            recyclerView.addItemDecoration(dividerItemDecoration);
            GuiUtils.attachScrollVisibility(actionMenu, recyclerView);
        }
        actionMenu.setClosedOnTouchOutside(true);
    }

    @Override
    public final void setStoreId() {
    }

    @Override
    public final void onStoreLongClick(Store store) {
        // In select mode a long press returns the store as the activity result. Otherwise a
        // StoreAction with argument 1 runs on the repository, and its result reaches the presenter
        // with result code 7.
        if (storeListPresenter.isSelectMode()) {
            selectStore(store.id);
        } else {
            int storeId = store.id;
            StoreRepository repository = storeListPresenter.storeRepository;
            SingleCreate single = new SingleCreate<>(new app.data.tasks.StoreAction(repository, storeId, 1));
            storeListPresenter.rxManager.subscribeSingle(single, new PresenterResultConsumer(storeListPresenter, storeId, 7));
        }
    }

    @Override
    public final void selectStore(int storeId) {
        // The caller receives the id under SELECT_STORE with RESULT_OK, and the host activity then
        // finishes.
        Intent intent = new Intent();
        intent.putExtra("SELECT_STORE", storeId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public final void onStoreClick(Store store) {
        // No dialog is built once the activity is gone, because AlertDialog needs a live activity
        // context.
        if (!isActivityAlive()) {
            return;
        }
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        // Builds a one-item list; StoreDialogClickListener with code 1 handles the choice for this
        // store.
        dlgBuilder.setItems(new String[]{storeActionLabel}, new StoreDialogClickListener(this, store, 1));
        dlgBuilder.create().show();
    }

    @Override
    public void showStoreLimitMessage() {
        // Listener code 1 makes the OK button open the paywall for the STORES screen.
        DialogUtils.showOkDialog(activity, getString(R.string.msg_limit_stores), new StoreFragmentDialogListener(this, 1));
    }

    @Override
    public final void setFilter(boolean isActive) {
        // Both branches first reset the content layout to fill its parent with no margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(layoutParams);
        if (!isActive) {
            searchBarLayout.setVisibility(View.GONE);
        } else {
            // Opening clears any old query and focuses the field before showing the bar; closing
            // uses GONE, so the bar gives up its space.
            searchView.clearQuery();
            searchView.setSearchFocused(true);
            searchBarLayout.setVisibility(View.VISIBLE);
        }
    }
}
