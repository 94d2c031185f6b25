/*
 * Sends report row clicks to ReportListAdapter's clickListener together with the bound Report.
 * Action 0 is the star toggle, calling onReportStarClick, and any other action opens the report
 * through onReportClick. Nothing happens while the adapter's clickListener is null.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import com.renvotec.app.data.models.reports.execution.Report;

public final class ReportClickHandler implements View.OnClickListener {
    public final ReportListAdapter adapter;
    public final Report report;
    public final int action;

    public ReportClickHandler(ReportListAdapter reportListAdapter, Report report, int i) {
        this.action = i;
        this.adapter = reportListAdapter;
        this.report = report;
    }

    @Override
    public final void onClick(View view) {
        // Action codes other than 0, whatever their value, all count as a plain report click.
        switch (this.action) {
            case 0:
                ReportListAdapter.ReportClickListener reportClickListener = this.adapter.clickListener;
                if (reportClickListener != null) {
                    reportClickListener.onReportStarClick(this.report);
                    return;
                }
                return;
            default:
                ReportListAdapter.ReportClickListener reportClickListener2 = this.adapter.clickListener;
                if (reportClickListener2 != null) {
                    reportClickListener2.onReportClick(this.report);
                    return;
                }
        }

    }

}
