/*
 * Handles clicks for a TagsSearchView. Action 0 clears its tags and then calls onClear, and every
 * other action, including the 1 and 2 that TagsSearchView uses for its container and tags area,
 * calls onSearchClick.
 */
package com.renvotec.app.ui.components.views;

import android.view.View;

import java.util.Collections;

public final class TagsSearchClickListener implements View.OnClickListener {
    public final int action;
    public final TagsSearchView searchView;

    public TagsSearchClickListener(TagsSearchView searchView, int callbackAction) {
        this.action = callbackAction;
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Tags are emptied even when no callback is set.
                searchView.setTags(Collections.emptyList());
                if (searchView.callback != null) {
                    searchView.callback.onClear();
                }
                return;
            default:
                if (searchView.callback != null) {
                    searchView.callback.onSearchClick();
                }
                return;
        }
    }
}
