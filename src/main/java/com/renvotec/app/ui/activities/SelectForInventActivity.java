/*
 * Screen that lists goods for the document whose id arrives in the launching intent, and whose
 * action button calls the presenter's addToInvent. initContent copies the document and store ids
 * into the presenter and wires the list, paging and button. The presenter then drives the screen
 * through the view methods. Reaching the end of the list asks for the next page. The refresh item,
 * and a RESULT_OK from an activity started through resultLauncher, clear the list and reload from
 * the start. The sort item opens a column dialog whose choice goes back to the presenter.
 */
package com.renvotec.app.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.models.ProgressTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.mvp.presenters.SelectForInventPresenter;
import com.renvotec.app.mvp.views.SelectForInventView;
import com.renvotec.app.ui.adapters.CloudTovarListAdapter;
import com.renvotec.app.ui.adapters.SortListAdapter;
import com.renvotec.app.ui.components.helpers.RecyclerListStateManager;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.views.PaginationListListener;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import moxy.presenter.InjectPresenter;

public class SelectForInventActivity extends BaseActivity implements SelectForInventView {
    /**
     * Used as the menu group id and as the base of the order values, so refresh gets order 0 and
     * sort gets order 1.
     */
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public Button actionButton;
    public CloudTovarListAdapter adapter;
    public RecyclerTouchListener touchListener;
    public LogManager logManager;
    @InjectPresenter
    SelectForInventPresenter selectForInventPresenter;
    public RecyclerListStateManager stateManager;
    /**
     * Registered while the activity is being constructed, before it starts, as
     * registerForActivityResult requires; its results go to processResult.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::processResult);

    /**
     * Read from CURRENT_DOC_ID, or -1 when the extra is absent; every loadTovars call here passes
     * it.
     */
    @State
    int docId;
    /**
     * Read from STORE_ID, or -3 when absent; the presenter receives it only through the storeId
     * assignment in initContent.
     */
    @State int docStoreId;

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rvList);
        progressBar = findViewById(R.id.progress);
        actionButton = findViewById(R.id.actionButton);
    }

    @Override
    public final void initContent() {
        // layoutId has to be set before super.initContent so the base class sees this screen's
        // layout.
        layoutId = R.layout.activity_select_for_invent;
        super.initContent();

        // clearList and getDataFinished both go through this manager, so it must exist before any
        // load result arrives.
        stateManager = new RecyclerListStateManager(this);
        docId = getIntent().getIntExtra("CURRENT_DOC_ID", -1);
        docStoreId = getIntent().getIntExtra("STORE_ID", -3);

        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Built here but attached only in onResume and detached in onPause.
        touchListener = new RecyclerTouchListener(this, recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        actionButton.setOnClickListener(view -> selectForInventPresenter.addToInvent());

        // isLoading reports the presenter's loading flag, so paging follows the presenter's own
        // state rather than the adapter's progress row.
        recyclerView.addOnScrollListener(new PaginationListListener(layoutManager, false) {
            @Override
            public final boolean isLoading() {
                return selectForInventPresenter.loading;
            }

            @Override
            public final void loadMore() {
                if (GuiUtils.canScrollVertically(recyclerView)) {
                    // Append a progress row once while the next page is loading
                    if (!adapter.isLoading) {
                        // The isLoading flag keeps a second progress row from being appended
                        // while a page is pending. The row goes at the end, so with 20 items it
                        // sits at index 20, which is size() - 1 after the add.
                        adapter.isLoading = true;
                        // A ProgressTovar goes into the same item list as real goods.
                        // getDataFinished later swaps in a whole new list and resets isLoading,
                        // which removes this row.
                        Tovar tovar = new ProgressTovar();
                        tovar.selected = false;
                        adapter.items.add(tovar);
                        adapter.notifyItemInserted(adapter.items.size() - 1);
                    }
                    // Paging passes true as the second argument, while the refresh and result
                    // paths clear the list first and pass false.
                    selectForInventPresenter.loadTovars(docId, true, true);
                }
            }
        });

        // The presenter keeps its own copies of both ids; storeId reaches it only here.
        selectForInventPresenter.docId = docId;
        selectForInventPresenter.storeId = docStoreId;
        // The scroll listener above reads adapter, but only on later scroll events, so creating
        // the adapter after it is fine.
        adapter = new CloudTovarListAdapter(this, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs after super.onCreate returns, so logManager is still null for any work
        // the base class does inside onCreate.
        StockApp.getInstance().getAppComponent().injectSelectForInventActivity(this);
    }

    @Override
    public final void showProgress() {
        // The list and the action button are hidden while loading, so neither can be used until
        // closeProgress.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void clearList() {
        stateManager.restoreState();
        // A fresh list is assigned rather than the current one cleared, so a list object passed in
        // earlier through getDataFinished is left untouched.
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void getDataFinished(ArrayList tovarList) {
        // The adapter takes the presenter's list object itself, not a copy. Resetting isLoading
        // lets loadMore add a progress row again on the next page.
        adapter.items = tovarList;
        adapter.isLoading = false;
        adapter.notifyDataSetChanged();
        GuiUtils.restoreScrollState(stateManager.activity, stateManager.recyclerView, stateManager.position);
    }

    @Override
    public final void closeView() {
        finish();
    }

    @Override
    public final void setSortColumns(List sortColumns) {
        // Unlike showErrorLog, this uses the package-level InventDialogClickListener, built with
        // the activity and 0.
        DialogUtils.showColumnSortDialog(this, sortColumns, new com.renvotec.app.ui.activities.InventDialogClickListener(this, 0));
    }

    public void processResult(ActivityResult activityResult) {
        // A cancelled launch or any other code leaves the list as it is.
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        clearList();
        selectForInventPresenter.loadTovars(docId, false, true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first keeps the listener from being registered twice when onResume runs without
        // a matching onPause.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem itemSort = menu.add(DEFAULT_FLAG, 2, DEFAULT_FLAG + 1, "");
        // The icon shows whether any column is sorted. onSortColumnClicked calls
        // invalidateOptionsMenu, which rebuilds this menu so the icon follows the new state.
        itemSort.setIcon(selectForInventPresenter.tovarRepository.tovar.columns.hasSorted() ? R.drawable.ic_sort_white : R.drawable.ic_sort_off_white);
        itemSort.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        itemSort.setOnMenuItemClickListener(item -> {
            // Going through getViewState lets Moxy deliver setSortColumns to this view, which then
            // shows the dialog. Returning false leaves the item unconsumed, so
            // onOptionsItemSelected also sees it.
            selectForInventPresenter.getViewState().setSortColumns(selectForInventPresenter.tovarRepository.tovar.columns.getColumnsList());
            return false;
        });

        MenuItem itemUpdate = menu.add(DEFAULT_FLAG, 1, DEFAULT_FLAG, "");
        itemUpdate.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        itemUpdate.setIcon(R.drawable.ic_update_white);
        itemUpdate.setOnMenuItemClickListener(item -> {
            // Refresh empties the list before reloading from the start with false as the second
            // argument.
            clearList();
            selectForInventPresenter.loadTovars(docId, false, true);
            return false;
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showErrorLog(ArrayList errors) {
        // The lambda saves the errors through the presenter. The InventDialogClickListener passed
        // after it cancels the dialog and finishes the activity when clicked.
        DialogUtils.showConfirmDialog(this, getString(R.string.showErrorLog), false,
                (dialog, which) -> selectForInventPresenter.saveErrorLog(errors), new InventDialogClickListener(this));
    }

    /**
     * Holds the activity only weakly, so an open dialog does not keep it alive; each callback
     * returns quietly once the activity is gone.
     */
    public static class InventDialogClickListener implements SortListAdapter.DialogClick,
            DialogInterface.OnClickListener {
        private final WeakReference<SelectForInventActivity> activityReference;

        public InventDialogClickListener(SelectForInventActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onSortColumnClicked(int position, boolean isDescending) {
            SelectForInventActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            activity.selectForInventPresenter.sortColumns(position, isDescending);
            // Rebuilds the options menu so the sort icon reflects the column just sorted.
            activity.invalidateOptionsMenu();
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The dialog is cancelled even when the activity is already gone.
            dialogInterface.cancel();
            SelectForInventActivity activity = activityReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
