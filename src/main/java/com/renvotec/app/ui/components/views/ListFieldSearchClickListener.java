/*
 * Handles clicks for a ListFieldSearchView. Action 0 empties the shown fields and then calls
 * onClearClick, and any other action calls onAddClick.
 */
package com.renvotec.app.ui.components.views;

import android.view.View;

import java.util.Collections;

public final class ListFieldSearchClickListener implements View.OnClickListener {
    public final int action;
    public final ListFieldSearchView searchView;

    public ListFieldSearchClickListener(ListFieldSearchView searchView, int callbackAction) {
        this.action = callbackAction;
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        ListFieldSearchView.Callback searchListener;
        switch (action) {
            case 0:
                // The fields are cleared before the callback runs, so the callback sees an empty
                // view. This happens even when no callback is set.
                searchView.setFields(Collections.emptyList());
                searchListener = searchView.callback;
                if (searchListener != null) {
                    searchListener.onClearClick();
                }
                return;
            default:
                searchListener = searchView.callback;
                if (searchListener != null) {
                    searchListener.onAddClick();
                }
                return;
        }
    }
}
