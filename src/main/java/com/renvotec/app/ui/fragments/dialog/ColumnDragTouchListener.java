/*
 * Starts an ItemTouchHelper drag for a row as soon as a finger goes down on its view, serving both
 * the report-columns and sort-columns dialogs.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.ui.viewholders.ItemMoveViewHolder;

public final class ColumnDragTouchListener implements View.OnTouchListener {

    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final ItemMoveViewHolder holder;

    private static final int MODE_REPORT = 0;

    public ColumnDragTouchListener(RecyclerView.Adapter adapter, ItemMoveViewHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Mode 0 treats adapter and holder as ReportColumnsDialog types and any other value as
            // SortColumnsDialog types, so a mismatched pair throws ClassCastException.
            switch (mode) {
                case MODE_REPORT:
                    ((ReportColumnsDialog.Adapter) adapter).itemTouchHelper.startDrag((ReportColumnsDialog.Adapter.ViewHolder) holder);
                    break;
                default:
                    ((SortColumnsDialog.Adapter) adapter).itemTouchHelper.startDrag((SortColumnsDialog.Adapter.ViewHolder) holder);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the drag starts.
        return false;
    }
}
