/*
 * Group-attributes printer that acts on the inner level alone. The multi-layer strategy installs
 * it when the outer group value is unchanged, so a change in the inner group emits only that
 * level's subtotal row, caption row and footer reset.
 */
package com.renvotec.app.data.models.reports.execution;

import android.database.Cursor;

import com.renvotec.app.data.models.reports.MultiLayerGroupQuery;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;

public class CurrentGroupAttributesPrinter<ReportConditionsType extends ReportConditions,
        ReportQueryType extends MultiLayerGroupQuery<ReportConditionsType>>
        implements GroupAttributesPrinter {
    /**
     * Set after construction; resetFooter and addGroupValue dereference it.
     */
    public MultiLayerGroupReportExecutionStrategy strategy;

    @Override
    public final void addFooterRow(Report report, int level, int parentLevel) {
        report.headers.add(report.getGroupFooters(level));
    }

    @Override
    public final void resetFooter(Report report, int columnsCount, boolean summaryColumn, int level, int parentLevel) {
        strategy.resetGroupFooter(report, columnsCount, summaryColumn, level);
    }

    @Override
    public final void addGroupValue(Report report, Cursor cursor, int level, int parentLevel, int columnsCount) {
        strategy.addGroupValueRow(report, cursor, level, columnsCount);
    }
}
