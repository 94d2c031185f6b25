/*
 * Adapts a report table to the FileWriteObject export interface. Header and footer come from the
 * first title row and the first summary row, each cast to ReportValue[]. The file name is the bare
 * title, while the displayed title adds the subtitle on a second line.
 */
package com.renvotec.app.data.models.reports.viewdata;

import com.renvotec.app.data.models.exports.FileWriteObject;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.models.reports.ReportValue;

import java.util.ArrayList;

public class ReportTableViewData implements FileWriteObject {
    public int[] columnWidths;
    public ArrayList rowHeaders;
    public ArrayList titleRows;
    public ArrayList summaryRows;
    public String title;
    public String subtitle;

    @Override
    public final ArrayList getRows() {
        // Body rows are the rowHeaders list itself, not a copy.
        return rowHeaders;
    }

    @Override
    public final FileWriteValue[] getHeaderValues() {
        // Only the first title row is used, and it must be a ReportValue[] for the cast to work.
        // Returns null when there are no title rows.
        return titleRows.size() > 0 ? (ReportValue[]) titleRows.get(0) : null;
    }

    @Override
    public final FileWriteValue[] getFooterValues() {
        // Works like the header: the first summary row, or null when there are none.
        return summaryRows.size() > 0 ? (ReportValue[]) summaryRows.get(0) : null;
    }

    @Override
    public final int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public final boolean isSummaryVisible() {
        return true;
    }

    @Override
    public final String getTitle() {
        // Example: title "Sales" and subtitle "Totals" give "Sales\nTotals". A null subtitle
        // returns the title alone.
        String result = title;
        if (subtitle != null) {
            result = result.concat("\n").concat(subtitle);
        }
        return result;
    }

    @Override
    public final String getFileName() {
        // Leaves out the subtitle, unlike getTitle.
        return title;
    }
}
