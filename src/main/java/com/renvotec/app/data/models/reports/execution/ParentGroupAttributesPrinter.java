/*
 * Group-attributes printer that acts on the outer and inner levels together. The multi-layer
 * strategy installs it around the outer-level check and after each record, so an outer group
 * change closes and reopens both levels.
 */
package com.renvotec.app.data.models.reports.execution;

import android.database.Cursor;

import com.renvotec.app.data.models.reports.MultiLayerGroupQuery;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;

public class ParentGroupAttributesPrinter
        <ReportConditionsType extends ReportConditions,
                ReportQueryType extends MultiLayerGroupQuery<ReportConditionsType>>
        implements GroupAttributesPrinter {
    public final MultiLayerGroupReportExecutionStrategy strategy;

    public ParentGroupAttributesPrinter(MultiLayerGroupReportExecutionStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final void addFooterRow(Report report, int level, int parentLevel) {
        // The inner subtotal row goes before the outer one, since the inner group ends inside the
        // outer group.
        report.headers.add(report.getGroupFooters(level));
        report.headers.add(report.getGroupFooters(parentLevel));
    }

    @Override
    public final void resetFooter(Report report, int columnsCount, boolean summaryColumn, int level, int parentLevel) {
        MultiLayerGroupReportExecutionStrategy strategy = this.strategy;
        strategy.resetGroupFooter(report, columnsCount, summaryColumn, parentLevel);
        strategy.resetGroupFooter(report, columnsCount, summaryColumn, level);
    }

    @Override
    public final void addGroupValue(Report report, Cursor cursor, int level, int parentLevel, int columnCount) {
        DefaultReportExecutionStrategy defaultStrategy = strategy;
        // Outer caption first, then inner, so the new inner group appears nested under its outer
        // group.
        defaultStrategy.addGroupValueRow(report, cursor, parentLevel, columnCount);
        defaultStrategy.addGroupValueRow(report, cursor, level, columnCount);
    }
}
