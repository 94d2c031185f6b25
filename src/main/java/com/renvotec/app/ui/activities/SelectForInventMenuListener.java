/*
 * Menu item handler for SelectForInventActivity; the mode given at construction picks the action,
 * and both branches consume the click by returning true. Mode 0 hands the tovar repository's
 * column list to the view state as sort columns. Any other mode reloads the tovars for docId.
 */
package com.renvotec.app.ui.activities;

import android.view.MenuItem;

import com.renvotec.app.mvp.presenters.SelectForInventPresenter;

public final class SelectForInventMenuListener implements MenuItem.OnMenuItemClickListener {

    public final int mode;
    public final SelectForInventActivity activity;

    public SelectForInventMenuListener(SelectForInventActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0: {
                SelectForInventPresenter presenter = activity.selectForInventPresenter;
                presenter.getViewState()
                        .setSortColumns(presenter.tovarRepository.tovar.columns.getColumnsList());
                return true;
            }
            default:
                // Set before loading, so the adapter already counts as refreshing when the load
                // starts.
                activity.adapter.isRefreshing = true;
                activity.selectForInventPresenter.loadTovars(activity.docId, true, false);
                return true;
        }
    }
}
