/*
 * Contract for running a report: bound to a Report, it executes it and exposes the title, rows,
 * column lookup and conditions.
 */
package com.renvotec.app.data.models.reports.execution;

import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;

import java.util.ArrayList;

public interface ReportExecutionStrategy {
    void setReport(Report report);
    void execute(Report report);
    String getTitle();
    ArrayList getRows();
    int getColumnIndex(String columnName);
    int[] getColumnIndexes();
    ReportConditions getConditions();
}
