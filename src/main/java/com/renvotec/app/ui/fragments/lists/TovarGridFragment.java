/*
 * Shows products as a grid backed by a CloudTovarGridAdapter, whose tovars list holds the rows.
 * setupAdapter builds the adapter, sizes the columns from the activity and installs a
 * TovarGridPaginationListener. That listener appends a ProgressTovar placeholder and asks the
 * presenter for the next page; getDataFinished then removes the placeholder and appends the page.
 * Taps and long taps are routed by the row's mode field. gridStateManager must exist before
 * onContentViewCreated links it to the grid, so onCreate or setParentId, whichever runs first,
 * creates it; its state is saved on pause and before the list is cleared.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.events.ui.UpdateMinQuantityEvent;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.CloudTovarGridAdapter;
import com.renvotec.app.ui.adapters.TovarGridAdapter;
import com.renvotec.app.ui.adapters.TovarListAdapter;
import com.renvotec.app.ui.components.helpers.GridListStateManager;
import com.renvotec.app.ui.components.views.AutoHeightGridView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid version of the product list. Rows live in gridAdapter.tovars, and while a page is loading
 * the last row may be a ProgressTovar placeholder.
 */
public class TovarGridFragment extends TovarFragment implements TovarGridAdapter.GridClickListener {
    /**
     * Shared with TovarGridPaginationListener. loading is true from the moment a placeholder is
     * added until getDataFinished runs. selectAll is set by refreshListWithNoLimit and makes the
     * next getDataFinished replace the rows and toggle the selection.
     */
    public CloudTovarGridAdapter gridAdapter;
    public AutoHeightGridView gridView;
    /**
     * setParentId sets its stateKey to the current parent id.
     */
    public GridListStateManager gridStateManager;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tovar_grid, container, false);
    }

    @Override
    public final void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        gridView = view.findViewById(R.id.gridView);
        // Dereferences gridStateManager, so onCreate or setParentId must already have created it.
        gridStateManager.gridView = gridView;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        // Each button gets its own TovarGridClickListener; the second argument, 0 to 3, is what
        // tells the four apart.
        clearButton.setOnClickListener(new TovarGridClickListener(this, 0));
        backButton.setOnClickListener(new TovarGridClickListener(this, 1));
        addButton.setOnClickListener(new TovarGridClickListener(this, 2));
        searchSettingsButton.setOnClickListener(new TovarGridClickListener(this, 3));
    }

    @Override
    public final void setupAdapter() {
        BaseActivity activity = this.activity;
        CloudTovarGridAdapter adapter = new CloudTovarGridAdapter(activity, 0);
        // Adapter state is set field by field: no selection mode, editable, an empty row list, no
        // load in progress and no pending select-all. Both drawables are resolved against the
        // activity theme.
        adapter.selectMode = false;
        adapter.readOnly = false;
        adapter.tovars = new ArrayList<>();
        adapter.loading = false;
        adapter.selectAll = false;
        adapter.context = activity;
        adapter.inflater = LayoutInflater.from(activity);
        adapter.defaultDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_grid_tovar, activity.getTheme());
        adapter.groupDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_grid_group, activity.getTheme());
        gridAdapter = adapter;
        adapter.gridClickListener = this;
        tovarListPresenter.isSearchFilterActive();
        adapter.notifyDataSetChanged();

        Log.d("search_in_group", "init fragment is filtered = " + tovarListPresenter.isSearchMode());
        // Item width and column count come from the activity. onConfigurationChanged repeats both,
        // so a rotation re-flows the grid.
        gridView.setColumnWidth(GuiUtils.calculateGridItemWidth(this.activity));
        gridView.setNumColumns(GuiUtils.getGridColumnCount(this.activity));
        gridView.setAdapter(gridAdapter);
        // Views hide on scroll only while multiselect is off; the five buttons are the views it
        // acts on.
        gridView.setOnScrollListener(new TovarGridPaginationListener(this, !tovarListPresenter.isUseMultiselect(), groupButton, filterButton, addButton, selectButton, sortButton));
    }

    @Override
    public final void clearList() {
        // State is saved while the old rows are still in the grid, before they are removed.
        gridStateManager.saveState();
        gridAdapter.clear();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridView.setColumnWidth(GuiUtils.calculateGridItemWidth(activity));
        gridView.setNumColumns(GuiUtils.getGridColumnCount(activity));
        gridAdapter.notifyDataSetChanged();
        gridView.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setParentId may already have created the manager and set its stateKey, which must be
        // kept.
        if (gridStateManager == null) {
            gridStateManager = new GridListStateManager(activity);
        }
    }

    @Override
    public final Tovar.Summary computeSummary() {
        // Sums over selected rows only and skips the placeholder; a selected group row counts too.
        // Example: row A is selected with quantity 2, priceIn 10 and priceOut 15, and row B is
        // unselected. The result is quantity 2, priceIn 2*10 = 20 and priceOut 2*15 = 30.
        TovarGridAdapter adapter = gridAdapter;
        Tovar.Summary summary = new Tovar.Summary();
        double quantity = 0.0;
        double purchaseSum = 0.0;
        double saleSum = 0.0;
        for (Tovar tovar : (ArrayList<Tovar>) adapter.tovars) {
            if (!TovarListAdapter.isProgressTovar(tovar) && tovar.selected) {
                double tovarQuantity = tovar.quantity;
                quantity += tovarQuantity;
                purchaseSum = tovar.priceIn * tovarQuantity + purchaseSum;
                saleSum = tovarQuantity * tovar.priceOut + saleSum;
            }
        }
        summary.quantity = quantity;
        summary.priceIn = purchaseSum;
        summary.priceOut = saleSum;
        return summary;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMinQuantityEvent(UpdateMinQuantityEvent event) {
        updateActionButtons();
        tovarListPresenter.changeTovarQuantity(event.minQuantity, event.position, event.tovar);
    }

    @Override
    public final void updateMinQuantity(double minQuantity, int index) {
        CloudTovarGridAdapter adapter = gridAdapter;
        // An index at or past the end is ignored; otherwise the whole grid is redrawn.
        if (adapter.tovars.size() > index) {
            ((Tovar) adapter.tovars.get(index)).minQuantity = minQuantity;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFinished(ArrayList tovars, boolean selectMode, boolean readOnly) {
        CloudTovarGridAdapter adapter = gridAdapter;
        // Drop the trailing progress item left by the previous page load
        if (adapter.tovars.size() > 0) {
            int last = adapter.tovars.size() - 1;
            if (TovarListAdapter.isProgressTovar(adapter.getItem(last))) {
                adapter.tovars.remove(last);
                adapter.notifyDataSetChanged();
            }
        }
        // Cleared before the page is added, so the pagination listener can add a fresh placeholder
        // for the following load.
        adapter.loading = false;
        boolean hasSelected = false;
        if (adapter.selectAll) {
            for (Tovar tovar : (ArrayList<Tovar>) adapter.tovars) {
                if (!TovarListAdapter.isProgressTovar(tovar) && tovar.selected) {
                    hasSelected = true;
                    break;
                }
            }
            // An empty page keeps the old rows, and the toggle below then applies to them instead.
            if (tovars.size() > 0) {
                adapter.clear();
            }
        }
        for (Tovar tovar : (ArrayList<Tovar>) tovars) {
            tovar.selected = false;
            adapter.tovars.add(tovar);
        }
        if (adapter.selectAll) {
            // Select everything, or clear the selection if something was already selected
            for (Tovar tovar : (ArrayList<Tovar>) adapter.tovars) {
                // Only goods rows (isGroupItem() true) are toggled. Group rows keep the false set in
                // the loop above.
                if (!TovarListAdapter.isProgressTovar(tovar) && tovar.isGroupItem()) {
                    tovar.selected = !hasSelected;
                }
            }
            adapter.notifyDataSetChanged();
        }
        // A select-all request applies to a single page only.
        adapter.selectAll = false;
        adapter.notifyDataSetChanged();
        TovarGridAdapter baseAdapter = gridAdapter;
        baseAdapter.selectMode = selectMode;
        baseAdapter.readOnly = readOnly;
        View view = getView();
        if (view != null) {
            // Posted, so the refresh runs later on the UI thread after the adapter changes above.
            // It is skipped when the view is gone.
            view.post(new TovarGridRefreshRunnable(this));
        }
        // When every row fits on screen the grid cannot scroll, so the pagination listener does
        // nothing. The buttons and the floating button are updated here instead.
        if (!gridView.canScrollVertically(-1) && !gridView.canScrollVertically(1)) {
            updateActionButtons();
            updateFabVisibility(tovarListPresenter.isUseMultiselect());
        }
    }

    @Override
    public final void setEmptyLayout(boolean isEmptyLayoutVisible) {
        // Returns early until the toolbar container and the grid are bound. true hides
        // toolbarContainer and shows the grid; false does the reverse.
        if (toolbarContainer == null || gridView == null) {
            return;
        }
        if (isEmptyLayoutVisible) {
            emptyLayoutVisible();
        } else {
            emptyLayoutInvisible();
        }
    }

    private void emptyLayoutVisible() {
        toolbarContainer.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

    private void emptyLayoutInvisible() {
        toolbarContainer.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }

    @Override
    public final void onItemLongClick(int position) {
        // Ignored while multiselect is on, unless copy mode is also on.
        if (tovarListPresenter.isUseMultiselect() && !tovarListPresenter.isCopyMode()) {
            return;
        }
        TovarGridAdapter adapter = gridAdapter;
        // A position past the end yields mode -1, which matches neither branch, so nothing
        // happens.
        int mode = adapter.tovars.size() > position ? ((Tovar) adapter.tovars.get(position)).mode : -1;
        int tovarId = adapter.tovars.size() > position ? ((Tovar) adapter.tovars.get(position)).tovarId : -1;
        if (mode == 0) {
            // A BreadCrumbCallback for the same id serves both as the source of the Single and as
            // its observer.
            SingleCreate create = new SingleCreate<>(new BreadCrumbCallback(this, tovarId));
            rxManager.subscribeSingle(create, new BreadCrumbCallback(this, tovarId));
        } else if (mode == 1) {
            tovarListPresenter.onTovarClick(tovarId, false);
        }
    }

    @Override
    public final void onItemClick(int position) {
        // Unlike a long tap, a tap is ignored in multiselect even in copy mode. Mode 0 opens the
        // actions dialog and mode 1 the list dialog. A position out of range gives -1 and does
        // nothing.
        if (tovarListPresenter.isUseMultiselect()) {
            return;
        }
        TovarGridAdapter adapter = gridAdapter;
        int mode = adapter.tovars.size() > position ? ((Tovar) adapter.tovars.get(position)).mode : -1;
        int tovarId = adapter.tovars.size() > position ? ((Tovar) adapter.tovars.get(position)).tovarId : -1;
        if (mode == 0) {
            showTovarActionsDialog(tovarId);
        } else if (mode == 1) {
            showTovarListDialog(tovarId);
        }
    }

    @Override
    public final void refreshListWithNoLimit() {
        // Arms the one-shot select-all, which the next getDataFinished applies, before the reload
        // is requested.
        gridAdapter.selectAll = true;
        Log.d("clear_filter", "refreshListWithNoLimit()");
        TovarListPresenter tovarListPresenter = this.tovarListPresenter;
        tovarListPresenter.loadTovarsInternal(!tovarListPresenter.isSearchFilterActive(), true, true, true, true, false, false);
    }

    @Override
    public final void resetAdapter() {
        // Cancels a pending select-all before the next page arrives.
        gridAdapter.selectAll = false;
    }

    @Override
    public final void setParentId(int parentId) {
        this.parentId = parentId;
        if (gridStateManager == null) {
            gridStateManager = new GridListStateManager(activity);
        }
        gridStateManager.stateKey = parentId;
    }

    @Override
    public final void applyAdapterFilter() {
        // Hands the adapter's selected rows to the presenter.
        tovarListPresenter.selectTovarsByIds(gridAdapter.getSelectedTovars());
    }

    @Override
    public final void setAdapterFiltered(boolean searchMode) {
        // The grid does not store the flag; it only redraws.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Grid state is saved on every pause.
        gridStateManager.saveState();
    }
}
