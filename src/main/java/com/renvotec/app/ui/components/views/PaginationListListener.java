/*
 * RecyclerView scroll listener for linear lists that hides overlay views when the list scrolls
 * with dy above 0, shows them again when dy is below 0, and asks the subclass to load the next
 * page at the end. The no-argument constructor leaves the layout manager and views null, so the
 * subclass must set them before scrolling starts.
 */
package com.renvotec.app.ui.components.views;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.utils.GuiUtils;

public abstract class PaginationListListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;
    public View[] views;
    public boolean animate;

    public PaginationListListener(LinearLayoutManager layoutManager, boolean animate, View... views) {
        this.layoutManager = layoutManager;
        this.animate = animate;
        this.views = views;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
        // A scroll with dy below 0 sets no load, while dy of 0, as in a layout pass, may still
        // load.
        boolean allowScroll = false;
        if (dy > 0) {
            for (View view : views) {
                if (view.getVisibility() == View.VISIBLE)
                    GuiUtils.setViewVisibleAnimated(view, false);
            }
            allowScroll = true;
        } else if (dy < 0) {
            for (View view : views) {
                if (view.getVisibility() == View.INVISIBLE)
                    GuiUtils.setViewVisibleAnimated(view, animate);
            }
        } else {
            allowScroll = true;
        }

        if (!isLoading() && totalItemCount > 0 && allowScroll) {
            // Loads when the visible rows reach the end: first at 20 with 10 visible out of 30
            // gives 30, which triggers loadMore. Nothing here stops repeats, so isLoading must
            // turn true once a load starts.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0) {
                Log.d("tovar_offset", "load more items");
                loadMore();
            }
        }
    }

    public abstract void loadMore();

    public abstract boolean isLoading();

    public PaginationListListener() {}
}
