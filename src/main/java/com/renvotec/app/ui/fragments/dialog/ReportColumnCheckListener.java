/*
 * Keeps a report column's visible flag in step with its checkbox and refuses to let the last
 * visible column be hidden.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.widget.CompoundButton;

import com.renvotec.app.data.beans.ReportColumn;

public final class ReportColumnCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ReportColumnsDialog.Adapter adapter;
    public final ReportColumn column;
    public final int position;

    public ReportColumnCheckListener(ReportColumnsDialog.Adapter adapter, ReportColumn column, int position) {
        this.adapter = adapter;
        this.column = column;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // While the list is computing its layout the change is ignored and the column keeps its state.
        if (adapter.recyclerView.isComputingLayout())
            return;

        boolean nowVisible = isChecked;
        column.visible = nowVisible;
        if (!nowVisible) {
            // At least one column must stay visible
            boolean anyVisible = false;
            // The loop stops at the first visible item, so anyVisible stays false only when every
            // item, including this column just cleared, is hidden.
            for (ReportColumn item : (java.util.List<ReportColumn>) adapter.items) {
                anyVisible = item.visible;
                if (anyVisible) {
                    break;
                }
            }
            if (!anyVisible) {
                // Restores the flag and rebinds the row so the checkbox shows as checked again.
                column.visible = true;
                adapter.notifyItemChanged(position);
            }
        }
    }
}
