/*
 * Routes a long press on a grid cell to TovarGridAdapter's gridClickListener.onItemLongClick,
 * using the position captured at bind time. Long presses are ignored in select mode, when no
 * listener is set, or when the item at that position is a progress placeholder.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import com.renvotec.app.data.models.ProgressTovar;

public final class TovarGridLongClickListener implements View.OnLongClickListener {
    public final TovarGridAdapter adapter;
    public final int position;

    public TovarGridLongClickListener(TovarGridAdapter tovarGridAdapter, int i) {
        this.adapter = tovarGridAdapter;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        TovarGridAdapter tovarGridAdapter = this.adapter;
        if (!tovarGridAdapter.selectMode && tovarGridAdapter.gridClickListener != null) {
            if (!(tovarGridAdapter.getItem(this.position) instanceof ProgressTovar)) {
                tovarGridAdapter.gridClickListener.onItemLongClick(this.position);
            }
        }
        // The press is consumed even when nothing was reported, so no ordinary click follows a
        // long press in select mode.
        return true;
    }

}
