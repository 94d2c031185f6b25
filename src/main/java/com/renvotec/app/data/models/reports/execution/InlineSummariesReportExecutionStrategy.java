/*
 * Builds rows as the default strategy does, then makes a second pass over report.headers. Rows
 * whose first cell is not a group cell are kept with that cell's text2 cleared. Rows whose first
 * cell is a group cell are taken in pairs, keeping the first and folding the second into it.
 */
package com.renvotec.app.data.models.reports.execution;

import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.ReportValue;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;

import java.util.ArrayList;
import java.util.Iterator;

public class InlineSummariesReportExecutionStrategy
        <ReportConditionsType extends ReportConditions,
                ReportQueryType extends ReportQuery<ReportConditionsType>>
        extends DefaultReportExecutionStrategy<ReportConditionsType, ReportQueryType> {

    public InlineSummariesReportExecutionStrategy(ReportConditions reportConditions, ReportQuery reportQuery) {
        super(reportConditions, reportQuery);
    }

    @Override
    public final void setReport(Report report) {
        super.setReport(report);
        ArrayList filteredHeaders = new ArrayList();
        ReportValue[] firstRow = null;
        Iterator<ReportValue[]> headersIter = report.headers.iterator();
        while (headersIter.hasNext()) {
            ReportValue[] header = headersIter.next();
            ReportValue firstCell = header[0];
            if (firstCell == null || !firstCell.group) {
                if (firstCell != null) {
                    firstCell.text2 = null;
                }
                filteredHeaders.add(header);
                continue;
            }
            if (firstRow == null) {
                filteredHeaders.add(header);
                firstRow = header;
                continue;
            }
            // merge the summary cells of the following group row into the kept one
            for (int i = 1; i < header.length; i++) {
                ReportValue cell = header[i];
                // Only number, decimal or bold cells from column 1 onward are copied, so a
                // subtotal in column 3 replaces the kept row's column 3 while the caption in
                // column 0 stays.
                if(cell.decimal || cell.bold || cell.number)
                    firstRow[i] = cell;
            }
            // Clearing the marker makes the next group row start a new pair.
            firstRow = null;
        }
        report.headers = filteredHeaders;
    }
}
