/*
 * A GridView that gives every visible cell in a row the same height by raising shorter children's
 * layout heights to the tallest one measured. Row heights are recomputed after each layout pass
 * and whenever scrolling changes the first visible position. The column count is stored so rows
 * can be grouped and the count reapplied on configuration changes. Reapplying it also restores the
 * first visible position through setSelection.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class AutoHeightGridView extends GridView {
    /**
     * Never reset, so it keeps the tallest child height seen across rows and across calls, and
     * each later row is raised to at least that height.
     */
    private int maxRowHeight;
    private int firstVisible;
    private int numColumns;

    public AutoHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        setNumColumns(numColumns);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        adjustRowHeights();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int newFirstVisible = getFirstVisiblePosition();

        if (this.firstVisible != newFirstVisible) {
            this.firstVisible = newFirstVisible;
            adjustRowHeights();
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
        Log.d("AutoGridView", "setSelection --> " + firstVisible);
        Log.d("AutoGridView", "columns --> " + numColumns);
        setSelection(firstVisible);
    }

    private void adjustRowHeights() {
        ListAdapter adapter = this.getAdapter();
        Log.d("AutoGridView", "set heights");
        if (adapter != null) {
            // Children are grouped by row in steps of numColumns, which relies on a positive count
            // set through setNumColumns. With 3 columns and 7 children, rows start at 0, 3 and 6;
            // indices 7 and 8 return null from getChildAt and are skipped.
            for (int row = 0; row < getChildCount(); row += numColumns) {
                //Find the max height for this row
                for (int j = row; j < row + numColumns; j++) {
                    View child = getChildAt(j);
                    if (child != null && child.getHeight() > maxRowHeight) {
                        maxRowHeight = child.getHeight();
                    }
                }

                //Set all views in the row to the max height
                Log.d("AutoGridView", "Max height for row #" + (row / numColumns) + ": " + maxRowHeight);
                if (maxRowHeight > 0) {
                    for (int j = row; j < row + numColumns; j++) {
                        View child = getChildAt(j);
                        if (child != null && child.getHeight() != maxRowHeight) {
                            Log.d("AutoGridView", "set view height");
                            AbsListView.LayoutParams params = (AbsListView.LayoutParams) child.getLayoutParams();
                            params.height = maxRowHeight;
                            child.setLayoutParams(params);
                        }
                    }
                }
            }
        }
    }
}
