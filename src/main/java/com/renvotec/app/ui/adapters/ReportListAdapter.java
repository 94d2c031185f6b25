package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.ui.viewholders.ReportListViewHolder;

import java.util.List;

/**
 * Binds a list of Report objects into rows that show a title, a favorite star and an options
 * control, and forwards clicks to ReportClickListener. inflater, reports and clickListener are
 * public fields with no constructor. The owner must set inflater and reports before the list first
 * lays out, and clickListener before any tap.
 */
public class ReportListAdapter extends RecyclerView.Adapter<ReportListViewHolder> {

    public LayoutInflater inflater;
    public List<Report> reports;
    public ReportClickListener clickListener;

    public interface ReportClickListener {
        void onReportClick(Report report);
        void onReportOptionsClick(View view, Report report);
        void onReportStarClick(Report report);
    }

    @NonNull
    @Override
    public ReportListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_report_cust_col, parent, false);
        return new ReportListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportListViewHolder holder, int position) {
        Report report = reports.get(position);
        holder.tvItem.setText(report.title);
        // Filled star for favorites and outline otherwise, so rebinding after a favorite change
        // refreshes the icon.
        holder.ivStar.setImageResource(report.favorite ? R.drawable.star_filled : R.drawable.star_outline);

        // Title and star use the same ReportClickHandler class, told apart by its last argument.
        // The options control uses ItemActionClickListener, which also receives the holder.
        holder.tvItem.setOnClickListener(new ReportClickHandler(this, report, 0));
        holder.ivStar.setOnClickListener(new ReportClickHandler(this, report, 1));
        holder.tvOptions.setOnClickListener(new ItemActionClickListener(this, holder, report, 5));
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }
}
