/*
 * Grid scroll listener that asks the subclass to load the next page once the last item comes into
 * view, and toggles a set of overlay views as scrolling starts and stops. lastCount keeps one
 * position from firing twice; views must be assigned before scroll state changes arrive.
 */
package com.renvotec.app.ui.components.views;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.renvotec.app.utils.GuiUtils;

public abstract class PaginationGridListener implements AbsListView.OnScrollListener {

    public int lastCount = 0;
    public View[] views;
    public boolean animate;

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Loads when the last visible position reaches the total and differs from the one that
        // last fired: first 10, visible 5, total 15 gives 15, which fires once and stores 15, so
        // repeat callbacks at 15 do nothing.
        if (!isLoading() && totalItemCount > 0) {
            int count = firstVisibleItem + visibleItemCount;
            boolean changed = (count != lastCount);
            if (count >= totalItemCount && firstVisibleItem >= 0 && changed) {
                Log.d("tovar_offset_grid", "load more items");
                lastCount = count;
                loadMore();
            }
        }
    }

    public abstract void loadMore();

    public abstract boolean isLoading();

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        // When idle, views that are INVISIBLE are passed to GuiUtils.setViewVisibleAnimated with
        // the animate flag; while scrolling, VISIBLE views are passed with false.
        if (scrollState == SCROLL_STATE_IDLE) {
            for (View view : views) {
                if (view.getVisibility() == View.INVISIBLE)
                    GuiUtils.setViewVisibleAnimated(view, animate);
            }
        } else {
            for (View view : views) {
                if (view.getVisibility() == View.VISIBLE)
                    GuiUtils.setViewVisibleAnimated(view, false);
            }
        }
    }


}
