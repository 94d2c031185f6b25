/*
 * Shows products as a vertical RecyclerView list backed by a CloudTovarListAdapter, whose items
 * list holds the rows. setupAdapter wires up the adapter, a LinearLayoutManager, a divider, a
 * RecyclerTouchListener and a TovarListPaginationListener. Pages from the presenter reach
 * getDataFinished, which passes them to addItems and then restores the scroll from stateManager.
 * The touch listener is attached in onResume and removed in onPause. stateManager must exist
 * before onContentViewCreated, so onCreate or setParentId creates it.
 */
package com.renvotec.app.ui.fragments.lists;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.events.ui.UpdateMinQuantityEvent;
import com.renvotec.app.mvp.presenters.TovarListFunctions;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.ui.adapters.CloudTovarListAdapter;
import com.renvotec.app.ui.adapters.TovarListAdapter;
import com.renvotec.app.ui.components.helpers.RecyclerListStateManager;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.tasks.TovarQueryTask;

public class TovarListFragment extends TovarFragment implements TovarListAdapter.TovarClickListener {

    public RecyclerView recyclerView;
    public CloudTovarListAdapter listAdapter;
    /**
     * Built once in setupAdapter and attached only between onResume and onPause.
     */
    public RecyclerTouchListener touchListener;
    /**
     * Its position is set from the parent id, and getDataFinished uses it to restore the scroll.
     */
    public RecyclerListStateManager stateManager;
    public LinearLayoutManager layoutManager;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tovar_list, container, false);
    }

    @Override
    public final void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Needs the stateManager that onCreate or setParentId created.
        stateManager.recyclerView = recyclerView;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        // The second argument, 0 to 3, tells the four buttons' listeners apart.
        clearButton.setOnClickListener(new TovarListClickListener(this, 0));
        backButton.setOnClickListener(new TovarListClickListener(this, 1));
        addButton.setOnClickListener(new TovarListClickListener(this, 2));
        searchSettingsButton.setOnClickListener(new TovarListClickListener(this, 3));
    }

    @Override
    public final void setupAdapter() {
        listAdapter = new CloudTovarListAdapter(activity, this);
        // Paths are shown while a search filter is active; setAdapterFiltered can change this
        // later.
        listAdapter.showPath = tovarListPresenter.isSearchFilterActive();
        listAdapter.notifyDataSetChanged();

        Log.d("search_in_group", "init fragment is filtered = " + tovarListPresenter.isSearchMode());
        recyclerView.setAdapter(listAdapter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Built here, but initListView is what attaches it to the RecyclerView.
        touchListener = new RecyclerTouchListener(activity, recyclerView);
        touchListener.g(R.id.item_group_icon, R.id.item_tovar_icon_min_quantity, R.id.item_min_quantity_container,
                R.id.item_quantity_text, R.id.item_price_container);
        touchListener.h(new FragmentEventHandler(this, 2));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(activity,
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(mDividerItemDecoration);
        // Views hide on scroll only while multiselect is off.
        recyclerView.addOnScrollListener(new TovarListPaginationListener(this, layoutManager, !tovarListPresenter.isUseMultiselect(), groupButton, filterButton, addButton, selectButton, sortButton));
    }

    @Override
    public final void clearList() {
        stateManager.restoreState();
        CloudTovarListAdapter adapter = listAdapter;
        // A new empty list replaces items, and the whole list is redrawn.
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept if setParentId created it first.
        if (stateManager == null) {
            stateManager = new RecyclerListStateManager(activity);
        }
    }

    @Override
    public final Tovar.Summary computeSummary() {
        // Same sums as the grid version, over adapter.items: selected rows only, placeholder
        // skipped. Example: a selected row with quantity 4, priceIn 5 and priceOut 8 gives 4, 20
        // and 32.
        TovarListAdapter adapter = listAdapter;
        Tovar.Summary summary = new Tovar.Summary();
        double quantity = 0.0;
        double purchaseSum = 0.0;
        double saleSum = 0.0;
        for (Tovar tovar : adapter.items) {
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
    public final void updateMinQuantity(double minQuantity, int position) {
        CloudTovarListAdapter adapter = listAdapter;
        // A position at or past the end is ignored. Only that row is redrawn.
        if (adapter.items.size() > position) {
            adapter.items.get(position).minQuantity = minQuantity;
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void getDataFinished(ArrayList tovars, boolean selectMode, boolean readOnly) {
        // The page goes to addItems, and selectionMode follows selectMode; readOnly is not stored
        // here.
        listAdapter.addItems(tovars);
        listAdapter.selectionMode = selectMode;
        Log.d("tovar_offset", "get data finished count = " + tovars.size());

        RecyclerListStateManager manager = stateManager;
        // Scroll is restored using the activity, RecyclerView and position held in stateManager.
        GuiUtils.restoreScrollState(manager.activity, manager.recyclerView, manager.position);
        // A list that fits on screen never scrolls, so the buttons and the floating button are
        // updated here.
        if (!GuiUtils.canScrollVertically(recyclerView)) {
            updateActionButtons();
            updateFabVisibility(tovarListPresenter.isUseMultiselect());
        }
    }

    @Override
    public final void setEmptyLayout(boolean isEmptyLayoutVisible) {
        // Waits until the toolbar container and the RecyclerView exist. true shows the list and
        // hides the toolbar; false does the reverse.
        if (toolbarContainer == null || recyclerView == null) {
            return;
        }
        if (isEmptyLayoutVisible) {
            emptyLayoutVisible();
        } else {
            emptyLayoutInvisible();
        }
    }

    @Override
    public final void onTovarClick(Tovar tovar) {
        // Taps do nothing in multiselect unless copy mode is on.
        if (tovarListPresenter.isUseMultiselect() && !tovarListPresenter.isCopyMode()) {
            return;
        }
        // A group row goes to the presenter. In copy mode, a non-group row is ignored.
        if (tovar.isGroupItem() || tovarListPresenter.isCopyMode()) {
            if (tovar.isGroupItem()) {
                tovarListPresenter.onTovarClick(tovar.tovarId, false);
            }
        } else {
            int tovarId = tovar.tovarId;
            // For an ordinary row, BreadCrumbCallback is the source of the Single, and
            // ExportFileListener built with 4 receives the result.
            SingleCreate create = new SingleCreate<>(new BreadCrumbCallback(this, tovarId));
            rxManager.subscribeSingle(create, new ExportFileListener(4, this, tovar));
        }
    }

    @Override
    public final void onTovarLongClick(Tovar tovar) {
        // Only group rows react, and only when multiselect is off or copy mode is on.
        if (
                (!tovarListPresenter.isUseMultiselect() || tovarListPresenter.isCopyMode()) &&
                tovar.isGroupItem()
        ) {
            // In copy mode a long tap on a group does the same as a tap.
            if (tovarListPresenter.isCopyMode()) {
                tovarListPresenter.onTovarClick(tovar.tovarId, false);
            } else {
                TovarListPresenter tovarListPresenter = this.tovarListPresenter;
                int tovarId = tovar.tovarId;
                TovarRepository tovarRepository = tovarListPresenter.tovarRepository;
                // Otherwise the group is queried through a TovarQueryTask built with 7, and the
                // result goes to a TovarListFunctions built with 1.
                SingleCreate create = new SingleCreate<>(new TovarQueryTask(tovarRepository, tovarId, 7));
                tovarListPresenter.rxManager.subscribeSingle(create, new TovarListFunctions(tovarListPresenter, tovarId, 1));
            }
        }
    }

    @Override
    public final void onTovarSelect(Tovar tovar) {
        int mode = tovar.mode;
        if (mode == 0) {
            showTovarActionsDialog(tovar.tovarId);
        } else if (mode == 1) {
            showTovarListDialog(tovar.tovarId);
        }
    }

    @Override
    public final void refreshListWithNoLimit() {
        // resetAdapter switches this back off.
        listAdapter.showGroupIcons = true;
        Log.d("clear_filter", "refreshListWithNoLimit()");
        TovarListPresenter tovarListPresenter = this.tovarListPresenter;
        tovarListPresenter.loadTovarsInternal(!tovarListPresenter.isSearchFilterActive(), true, true, true, true, false, false);
    }

    @Override
    public final void resetAdapter() {
        listAdapter.showGroupIcons = false;
    }

    @Override
    public final void setParentId(int parentId) {
        this.parentId = parentId;
        if (stateManager == null) {
            stateManager = new RecyclerListStateManager(activity);
        }
        // The parent id is stored as the position that getDataFinished later passes to the scroll
        // restore.
        stateManager.position = parentId;
    }

    @Override
    public final void applyAdapterFilter() {
        tovarListPresenter.selectTovarsByIds(listAdapter.getSelectedTovars());
    }

    @Override
    public final void initListView() {
        // Removing first keeps repeated resumes from registering the listener twice.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public final void setAdapterFiltered(boolean searchMode) {
        // The flag is stored as showPath, then every row is redrawn.
        Log.d("search_in_group", "setAdapterFiltered = " + searchMode);
        CloudTovarListAdapter adapter = listAdapter;
        adapter.showPath = searchMode;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
        initListView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        stateManager.restoreState();
        // The touch listener is detached only when recyclerView is not null.
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
    }

    private void emptyLayoutVisible() {
        toolbarContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void emptyLayoutInvisible() {
        toolbarContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
