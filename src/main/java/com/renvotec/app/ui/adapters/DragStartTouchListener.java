/*
 * Starts a drag-to-reorder as soon as a finger touches a row's handle. One class serves three
 * adapters, and the action code decides which adapter and view holder types the stored references
 * are cast to before calling that adapter's dragListener.onStartDrag.
 */
package com.renvotec.app.ui.adapters;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.ui.viewholders.CustomColumnViewHolder;
import com.renvotec.app.ui.viewholders.CustomListItemViewHolder;
import com.renvotec.app.ui.viewholders.ItemMoveViewHolder;
import com.renvotec.app.ui.viewholders.PrintValuesViewHolder;

public final class DragStartTouchListener implements View.OnTouchListener {
    public final RecyclerView.Adapter adapter;
    public final ItemMoveViewHolder holder;
    public final int action;

    public DragStartTouchListener(RecyclerView.Adapter adapter, ItemMoveViewHolder itemMoveViewHolder, int i) {
        this.action = i;
        this.adapter = adapter;
        this.holder = itemMoveViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The action must match the real types: 0 expects CustomColumnAdapter with
        // CustomColumnViewHolder, 1 expects CustomListItemsAdapter with CustomListItemViewHolder,
        // and any other value expects PrintValuesAdapter with PrintValuesViewHolder. A mismatch
        // throws ClassCastException on the first touch.
        switch (this.action) {
            case 0:
                CustomColumnAdapter customColumnAdapter = (CustomColumnAdapter) this.adapter;
                customColumnAdapter.getClass();
                // Only ACTION_DOWN starts the drag, so moves and the final lift in the same
                // gesture do not call onStartDrag again.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    customColumnAdapter.dragListener.onStartDrag((CustomColumnViewHolder) this.holder);
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still receives it.
                return false;
            case 1:
                CustomListItemsAdapter customListItemsAdapter = (CustomListItemsAdapter) this.adapter;
                customListItemsAdapter.getClass();
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    customListItemsAdapter.dragListener.onStartDrag((CustomListItemViewHolder) this.holder);
                }
                return false;
            default:
                PrintValuesAdapter printValuesAdapter = (PrintValuesAdapter) this.adapter;
                printValuesAdapter.getClass();
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    printValuesAdapter.dragListener.onStartDrag((PrintValuesViewHolder) this.holder);
                }
                return false;
        }
    }

}
