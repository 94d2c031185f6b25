/*
 * Adapter of switch rows that let the user choose which report columns are visible. Toggling a
 * switch writes straight into the shared ReportColumn objects, and the adapter makes sure at least
 * one column stays visible.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportColumn;
import com.renvotec.app.ui.viewholders.ReportColumnsListViewHolder;

import java.util.ArrayList;

public class ReportColumnsListAdapter extends RecyclerView.Adapter<ReportColumnsListViewHolder> {
    private ArrayList<ReportColumn> reportColumnsList;
    private LayoutInflater layoutInflater;

    public ReportColumnsListAdapter(ArrayList<ReportColumn> reportColumnsList, LayoutInflater layoutInflater) {
        this.reportColumnsList = reportColumnsList;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getItemCount() {
        return this.reportColumnsList.size();
    }

    /**
     * Returns true as soon as one column is visible; an empty list gives false.
     */
    public boolean hasSelectedColumns() {
        for (ReportColumn reportColumn : reportColumnsList) {
            if (reportColumn.visible) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(ReportColumnsListViewHolder holder, int position) {
        ReportColumn reportColumn = reportColumnsList.get(position);

        holder.setData(reportColumn);
        // If switching off leaves no visible column, the flag is set back to true and the row is
        // rebound so the switch shows checked again. Example: with only one visible column,
        // unchecking it is undone at once.
        holder.swColumnName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            reportColumn.visible = isChecked;
            if (!isChecked) {
                if (!hasSelectedColumns()) {
                    reportColumn.visible = true;
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public ReportColumnsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.view_columns_switch_list_item, parent, false);
        return new ReportColumnsListViewHolder(view);
    }
}
