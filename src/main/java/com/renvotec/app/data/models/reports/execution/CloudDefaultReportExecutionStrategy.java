/*
 * Extends the default report strategy so that, when the query is a user-items-movement query, each
 * group caption row shows the user name the permission manager returns for the formatted group
 * value instead of the value itself. All other row building, totals and grouping are inherited
 * unchanged.
 */
package com.renvotec.app.data.models.reports.execution;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.orm.reports.table.UserItemsMovementQuery;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;

public class CloudDefaultReportExecutionStrategy extends DefaultReportExecutionStrategy{
    @Override
    public final void addGroupValueRow(Report report, Cursor cursor, int level, int columnCount) {
        Object groupValue = dbHelper.stockDbHelper.getFieldValue(cursor, this.query.getGroupColumnsNames()[level]);
        String value = groupValue == null ? "" : String.valueOf(groupValue);
        String formattedValue = formatValue(query.getGroupColumnsNames()[level], value);
        if (query instanceof UserItemsMovementQuery) {
            // A null or empty name keeps the formatted group value as the caption; for other query
            // types no lookup is made at all.
            String userName = CloudStockApp.getPermissionManager().getUserName(formattedValue);
            if (!TextUtils.isEmpty(userName)) { // get user name. if failed - use default
                formattedValue = userName;
            }
        }

        report.headers.add(createTextRow(columnCount, formattedValue));
    }

    public CloudDefaultReportExecutionStrategy(ReportConditions reportConditions, ReportQuery reportQuery) {
        super(reportConditions, reportQuery);
    }
}
