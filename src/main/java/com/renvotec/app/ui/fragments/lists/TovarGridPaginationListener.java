/*
 * Supplies isLoading and loadMore to PaginationGridListener for the product grid. loadMore acts
 * only when the grid can scroll. It appends one ProgressTovar placeholder per load and asks the
 * presenter for the next page. The fragment's getDataFinished later removes the placeholder and
 * clears the adapter's loading flag.
 */
package com.renvotec.app.ui.fragments.lists;

import android.util.Log;
import android.view.View;

import com.renvotec.app.data.models.ProgressTovar;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.ui.adapters.CloudTovarGridAdapter;
import com.renvotec.app.ui.components.views.PaginationGridListener;

class TovarGridPaginationListener extends PaginationGridListener {
    public final TovarGridFragment fragment;

    public TovarGridPaginationListener(TovarGridFragment fragment, boolean hideViewsOnScroll, View... views) {
        this.fragment = fragment;
        // The base class's fields are set directly, and hideViewsOnScroll becomes animate.
        lastCount = 0;
        this.animate = hideViewsOnScroll;
        this.views = views;
    }

    @Override
    public final boolean isLoading() {
        // Load state comes from the presenter, not from the adapter's own loading flag.
        return this.fragment.tovarListPresenter.isLoading();
    }

    @Override
    public final void loadMore() {
        TovarGridFragment tovarGridFragment = this.fragment;
        View gridView = tovarGridFragment.gridView;
        // A grid that cannot scroll is skipped; getDataFinished updates the buttons for that case.
        if (gridView.canScrollVertically(-1) || gridView.canScrollVertically(1)) {
            CloudTovarGridAdapter cloudTovarGridAdapter = tovarGridFragment.gridAdapter;
            // Only one placeholder is added per load, but the presenter is asked again on every
            // call.
            if (!cloudTovarGridAdapter.loading) {
                cloudTovarGridAdapter.loading = true;
                Tovar progressTovar = new ProgressTovar();
                progressTovar.selected = false;
                cloudTovarGridAdapter.tovars.add(progressTovar);
                cloudTovarGridAdapter.notifyDataSetChanged();
            }
            Log.d("clear_filter", "refreshListForScroll()");
            TovarListPresenter tovarListPresenter = tovarGridFragment.tovarListPresenter;
            tovarListPresenter.loadTovarsInternal(!tovarListPresenter.isSearchFilterActive(), true, false, true, true, false, true);
        }
    }
}
