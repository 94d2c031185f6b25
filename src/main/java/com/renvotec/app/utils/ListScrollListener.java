/*
 * Implements AbsListView scroll callbacks, with onScroll ignoring the reported positions; state
 * changes reach onScrollStateChanged instead.
 */
package com.renvotec.app.utils;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        throw null;
    }
}
