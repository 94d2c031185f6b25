/*
 * Chart view data variant that routes formatted values through the app's permission manager. It
 * also adds extra options for two user-level reports on top of the base lists. Each override calls
 * super first, because the base methods clear their list before filling it.
 */
package com.renvotec.app.data.models.reports.viewdata;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.beans.ReportChartLimiting;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.models.reports.ReportValue;

public class CloudReportChartViewData extends ReportChartViewData {
    @Override
    public final String formatValue(ReportValue value) {
        // Only text2 is passed on; the returned string comes from getVisibleValue.
        return CloudStockApp.getPermissionManager().getVisibleValue(value.text2);
    }

    @Override
    public final void fillLimitingOptions(String reportName) {
        // Must run before the additions below, because the base call clears limitingOptions.
        super.fillLimitingOptions(reportName);
        // For USER_CUSTOMER_REPORT this gives [bestTen, entireList], since the base switch adds
        // nothing for that name.
        if (reportName.equals("USER_CUSTOMER_REPORT")) {
            limitingOptions.add(ReportChartLimiting.bestTen);
            limitingOptions.add(ReportChartLimiting.entireList);
        }
    }

    @Override
    public final void fillDimensionColumns(String reportName) {
        // The base call clears dimensionColumns first, so userName ends up as the only entry for
        // USER_CONTRAS_MOVEMENTS_QUERY.
        super.fillDimensionColumns(reportName);
        if (reportName.equals("USER_CONTRAS_MOVEMENTS_QUERY")) {
            dimensionColumns.add(ReportColumnType.userName);
        }
    }

    @Override
    public final void fillIndicatorColumns(String reportName) {
        super.fillIndicatorColumns(reportName);
        // The indicators are listed in the same order as the customer movements query in the base
        // class.
        if (reportName.equals("USER_CONTRAS_MOVEMENTS_QUERY")) {
            indicatorColumns.add(ReportColumnType.quantity);
            indicatorColumns.add(ReportColumnType.contractorAmount);
            indicatorColumns.add(ReportColumnType.cost);
            indicatorColumns.add(ReportColumnType.profit);
            indicatorColumns.add(ReportColumnType.marginPerCent);
            indicatorColumns.add(ReportColumnType.markUp);
        }
    }
}
