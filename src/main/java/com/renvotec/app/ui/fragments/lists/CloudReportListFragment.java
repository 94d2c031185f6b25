/*
 * Puts the report list behind the canViewReport permission. Opening and viewing a report both
 * check it, and when it is missing they show a toast instead of calling the parent. Opening uses
 * the reports_not_in_plan text, and viewing uses the no_access_to_reports text.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.models.reports.execution.Report;
import com.renvotec.app.utils.CloudStringUtils;
import com.renvotec.app.utils.GuiUtils;

public class CloudReportListFragment extends ReportListFragment {

    @Override
    public final void onReportOpen(Report report) {
        if (!CloudStockApp.getPermissionManager().permissions.canViewReport()) {
            String noAccessToUserMessage = getString(R.string.reports_not_in_plan);
            GuiUtils.showToast(CloudStringUtils.formatPrimary(noAccessToUserMessage), false);
            return;
        }
        super.onReportOpen(report);
    }

    @Override
    public final void onReportView(Report report) {
        if (!CloudStockApp.getPermissionManager().permissions.canViewReport()) {
            String noAccessToUserMessage = getString(R.string.no_access_to_reports);
            GuiUtils.showToast(CloudStringUtils.formatPrimary(noAccessToUserMessage), false);
            return;
        }
        super.onReportView(report);
    }
}
