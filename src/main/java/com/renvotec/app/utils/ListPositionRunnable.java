/*
 * Applies a stored position and pixel offset to a list widget, with mode choosing how the Object
 * target is cast: 0 for a SwipeMenuExpandableListView, 1 for a LinearLayoutManager, 2 for an
 * ExpandableListView, and anything else for a YearPickerView. A target that does not match its
 * mode throws ClassCastException.
 */
package com.renvotec.app.utils;

import android.widget.ExpandableListView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.wdullaer.materialdatetimepicker.date.YearPickerView;

import valrarex.swipelist.com.expandablelistview.SwipeMenuExpandableListView;
import android.util.Log;

public final class ListPositionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int position;
    public final int offset;

    /**
     * Parameters come in the order position, target, offset, mode, which differs from the field
     * order.
     */
    public ListPositionRunnable(int position, Object target, int offset, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        // offset is the pixel distance from the list's top (or start edge, for the layout manager)
        // at which the item at position is placed.
        int offset = this.offset;
        int position = this.position;
        Object target = this.target;
        switch (mode) {
            case 0: {
                ((SwipeMenuExpandableListView) target).setSelectionFromTop(position, offset);
                return;
            }
            case 1: {
                LinearLayoutManager layoutManager = (LinearLayoutManager) target;
                // Only this branch tolerates a null target, in which case it does nothing.
                if (layoutManager != null) {
                    Log.d("pagination_list_state", "set recycler position " + position);
                    ((LinearLayoutManager) target).scrollToPositionWithOffset(position, offset);
                }
                return;
            }
            case 2: {
                ((ExpandableListView) target).setSelectionFromTop(position, offset);
                return;
            }
            default: {
                YearPickerView yearPickerView = (YearPickerView) target;
                yearPickerView.setSelectionFromTop(position, offset);
                // requestLayout is called so the year list lays out again with the new selection.
                yearPickerView.requestLayout();
            }
        }
    }
}
