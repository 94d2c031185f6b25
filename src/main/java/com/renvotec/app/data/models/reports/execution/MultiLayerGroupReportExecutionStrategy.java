/*
 * Extends the default strategy to nested grouping, with an outer level at getParentLevel() and an
 * inner level at groupLevel. For each record, handleGroup runs the base handleGroupChange twice,
 * outer level then inner, and installs a different GroupAttributesPrinter before each check. The
 * overridden addFooterRow, printGroupValue and resetGroupFooters route through that printer, so a
 * check emits both levels, the inner level only, or nothing. Sums and sub-total labels go to both
 * levels' footers.
 */
package com.renvotec.app.data.models.reports.execution;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.data.models.reports.MultiLayerGroupQuery;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;

import java.util.ArrayList;
import java.util.Arrays;

public class MultiLayerGroupReportExecutionStrategy
        <ReportConditionsType extends ReportConditions,
                ReportQueryType extends MultiLayerGroupQuery<ReportConditionsType>>
        extends DefaultReportExecutionStrategy<ReportConditionsType, ReportQueryType> {

    /**
     * Reset to 0 by setReport and raised by one per handleGroup call until it reaches
     * getGroupingLayersCount() - 1; with two layers it becomes 1 on the first record and stays
     * there.
     */
    public int groupLevel;

    /**
     * After the first record, currentGroupValue holds the last value of the column at
     * getParentLevel() and parentGroupValue that of the column at groupLevel.
     */
    public String parentGroupValue;
    public String currentGroupValue;


    public GroupAttributesPrinter attributesPrinter;

    @Override
    public final void setReport(Report report) {
        // Cleared before super.setReport, which calls handleGroup per record, so a rerun starts
        // again from level 0.
        currentGroupValue = "";
        groupLevel = 0;
        parentGroupValue = "";
        super.setReport(report);
    }

    public MultiLayerGroupReportExecutionStrategy(ReportConditions reportConditions,
                                                  ReportQuery reportQuery) {
        super(reportConditions, reportQuery);
    }

    @Override
    public final void fillGroupTotal(Report report, int i, boolean withCurrency) {
        fillTotalCell(report, i, withCurrency, getParentLevel());
        fillTotalCell(report, i, withCurrency, groupLevel);
    }

    @Override
    public final void addFooterRow(Report report, int level) {
        // The level argument is ignored. After handleGroup the printer is a
        // ParentGroupAttributesPrinter, so the closing call after the last record emits both
        // subtotal rows.
        attributesPrinter.addFooterRow(report, groupLevel, getParentLevel());
    }

    @Override
    public final void printGroupValue(Report report, Cursor c, int level, int columnCount) {
        attributesPrinter.addGroupValue(report, c, groupLevel, getParentLevel(), columnCount);
    }

    @Override
    public final void updateSummary(Report report, int i, String fieldName, String summaryColumn, SummaryColumn _SummaryColumn, int i_totals, double columnValue) {
        updateGroupSummary(getParentLevel(), report, i, fieldName, summaryColumn, _SummaryColumn, i_totals, columnValue);
        updateGroupSummary(groupLevel, report, i, fieldName, summaryColumn, _SummaryColumn, i_totals, columnValue);
    }

    @Override
    public final void initFooters(Report report, int columnCount, boolean showTotals) {
        ArrayList<ReportValue[]> groupFooters = new ArrayList<>();
        ArrayList<Double[]> sumGroupValues = new ArrayList<>();

        // Creates one empty footer row and one zeroed sums array per layer, replacing both lists
        // so each level has its own index. Sums are allocated even when showTotals is false.
        for (int i = 0; i < ((MultiLayerGroupQuery) query).getGroupingLayersCount(); i++) {
            ReportValue[] reportsSumHeaders = createEmptyValues(query.getVisibleColumnsNames().length);
            groupFooters.add(i, reportsSumHeaders);
            Double[] summaryHeaders = new Double[query.getSummaryColumns().length];
            sumGroupValues.add(i, summaryHeaders);
            Arrays.fill(sumGroupValues.get(i), 0D);
        }

        report.groupFooters = groupFooters;
        report.sumGroupValues = sumGroupValues;
    }

    @Override
    public final String handleGroup(Report report, int columnCount, String oldGroupValue, Cursor c, boolean showTotals) {
        // With two layers the first call raises groupLevel from 0 to 1 and swaps two empty
        // strings; later calls skip this block.
        boolean isLastLayerInGroup = groupLevel >= ((MultiLayerGroupQuery) query).getGroupingLayersCount() - 1;
        if (!isLastLayerInGroup) {
            groupLevel += 1;
            String temp =  parentGroupValue;
            parentGroupValue = currentGroupValue;
            currentGroupValue = temp;
        }

        String oldCurrentGroupValue = currentGroupValue;

        attributesPrinter = new ParentGroupAttributesPrinter(this);
        currentGroupValue = handleGroupChange(getParentLevel(), report, columnCount, currentGroupValue, c, showTotals);
        // For records (A,x), (A,y), (B,y): on the second record only the inner value changes, so
        // the current-level printer adds x's subtotal row and caption y. On the third record the
        // outer check adds both subtotal rows and the captions B and y, and the inner check adds
        // nothing.
        if (!currentGroupValue.equals(oldCurrentGroupValue)) {
            // reset children
            attributesPrinter = new CurrentGroupResetAttributesPrinter();
        } else {
            CurrentGroupAttributesPrinter<ReportConditionsType, ReportQueryType>
                    printer = new CurrentGroupAttributesPrinter<>();
            printer.strategy = this;
            attributesPrinter = printer;
        }

        parentGroupValue = handleGroupChange(groupLevel, report, columnCount, parentGroupValue, c, showTotals);
        attributesPrinter = new ParentGroupAttributesPrinter(this);

        return oldGroupValue;
    }

    @Override
    public final void resetGroupFooters(Report report, int columnCount, boolean showTotals) {
        attributesPrinter.resetFooter(report, columnCount, showTotals, groupLevel, getParentLevel());
    }

    public final int getParentLevel() {
        return groupLevel > 0 ? groupLevel - 1 : groupLevel;
    }

    public final void resetGroupFooter(Report report, int columnCount, boolean showTotals, int level) {
        ReportValue[] reportsSumHeaders = createEmptyValues(columnCount);
        // set needs an existing entry at level, which initFooters provides for every layer; new
        // arrays replace the old entries rather than clearing them.
        if (report.groupFooters != null)
            report.groupFooters.set(level, reportsSumHeaders);
        else
            Log.d("DEBUG_TAG", "Group Footers null! Report.class");
        if (showTotals) {
            Double[] summaryHeaders = new Double[this.query.getSummaryColumns().length];
            report.sumGroupValues.set(level, summaryHeaders);
            Arrays.fill(report.getSumGroupValues(level), 0D);
        }
    }

}
