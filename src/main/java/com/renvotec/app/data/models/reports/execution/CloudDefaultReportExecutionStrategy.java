package com.renvotec.app.data.models.reports.execution;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.orm.reports.table.UserItemsMovementQuery;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;

/**
 * Default strategy whose group caption rows may show a user name in place of the raw group value.
 */
public class CloudDefaultReportExecutionStrategy extends DefaultReportExecutionStrategy{
    @Override
    public final void addGroupValueRow(Report report, Cursor cursor, int i, int i2) {
        Object groupValue = dbHelper.stockDbHelper.getFieldValue(cursor, this.query.getGroupColumnsNames()[i]);
        String value = groupValue == null ? "" : String.valueOf(groupValue);
        String formattedValue = formatValue(query.getGroupColumnsNames()[i], value);
        // Only for user movement queries: the formatted group value goes to the permission
        // manager; a null or empty name keeps the formatted value.
        if (query instanceof UserItemsMovementQuery) {
            String userName = CloudStockApp.getPermissionManager().getUserName(formattedValue);
            if (!TextUtils.isEmpty(userName)) { // get user name. if failed - use default
                formattedValue = userName;
            }
        }

        report.headers.add(createTextRow(i2, formattedValue));
    }

    public CloudDefaultReportExecutionStrategy(ReportConditions reportConditions, ReportQuery reportQuery) {
        super(reportConditions, reportQuery);
    }
}
