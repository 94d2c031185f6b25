/*
 * Supplies isLoading and loadMore to PaginationListListener for the product RecyclerView. loadMore
 * acts only when the list can scroll. If the adapter is not already loading, it appends a single
 * ProgressTovar placeholder and reports it as one inserted item. It then asks the presenter for
 * the next page.
 */
package com.renvotec.app.ui.fragments.lists;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvotec.app.data.models.ProgressTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.ui.adapters.CloudTovarListAdapter;
import com.renvotec.app.ui.components.views.PaginationListListener;
import com.renvotec.app.utils.GuiUtils;

class TovarListPaginationListener extends PaginationListListener {
    public final TovarListFragment fragment;

    public TovarListPaginationListener(TovarListFragment fragment, LinearLayoutManager linearLayoutManager, boolean hideViewsOnScroll, View... views) {
        // The layout manager, the hide-on-scroll flag and the views go to the base class.
        super(linearLayoutManager, hideViewsOnScroll, views);
        this.fragment = fragment;
    }

    @Override
    public final boolean isLoading() {
        // Load state comes from the presenter.
        return this.fragment.tovarListPresenter.isLoading();
    }

    @Override
    public final void loadMore() {
        TovarListFragment tovarListFragment = this.fragment;
        if (GuiUtils.canScrollVertically(tovarListFragment.recyclerView)) {
            Log.d("list_state", "load more items");
            CloudTovarListAdapter cloudTovarListAdapter = tovarListFragment.listAdapter;
            // The adapter's isLoading flag stops a second placeholder from being added while one
            // is pending.
            if (!cloudTovarListAdapter.isLoading) {
                cloudTovarListAdapter.isLoading = true;
                Tovar progressTovar = new ProgressTovar();
                progressTovar.selected = false;
                cloudTovarListAdapter.items.add(progressTovar);
                // The placeholder is the last item. With 20 rows it lands at index 20, so only
                // that position is reported.
                cloudTovarListAdapter.notifyItemInserted(cloudTovarListAdapter.items.size() - 1);
            }
            Log.d("clear_filter", "refreshListForScroll()");
            TovarListPresenter tovarListPresenter = tovarListFragment.tovarListPresenter;
            // The presenter is asked on every call, even when a placeholder was already present.
            tovarListPresenter.loadTovarsInternal(!tovarListPresenter.isSearchFilterActive(), true, false, true, true, false, true);
        }
    }
}
