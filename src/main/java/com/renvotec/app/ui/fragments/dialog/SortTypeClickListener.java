/*
 * Sets a column's sort direction from one of the sort buttons and refreshes that column's row in
 * the adapter.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.view.View;

import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.sort.Column;

public final class SortTypeClickListener implements View.OnClickListener {

    public final int mode;
    public final SortColumnsDialog.Adapter adapter;
    public final Column column;

    private static final int MODE_ASC = 0;
    private static final int MODE_DESC = 1;

    public SortTypeClickListener(SortColumnsDialog.Adapter adapter, Column column, int mode) {
        this.adapter = adapter;
        this.column = column;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        SortType sortType;
        // Mode 0 means ascending, 1 means descending, and any other value clears sorting with
        // stNone.
        switch (mode) {
            case MODE_ASC:
                sortType = SortType.stAscending;
                break;
            case MODE_DESC:
                sortType = SortType.stDescending;
                break;
            default:
                sortType = SortType.stNone;
                break;
        }
        column.setColumnSortType(sortType);
        // The row is found with indexOf, so it is the first element of items equal to column.
        adapter.notifyItemChanged(adapter.items.indexOf(column));
    }
}
