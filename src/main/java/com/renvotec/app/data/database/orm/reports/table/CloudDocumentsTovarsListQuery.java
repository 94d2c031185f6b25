/*
 * Extends the document lines report with an owner column, shown by default at width 5, and adds it
 * to the grouping columns whenever it is visible.
 */
package com.renvotec.app.data.database.orm.reports.table;

import android.text.TextUtils;
import app.text.TextHelper;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;

import java.util.List;

public class CloudDocumentsTovarsListQuery extends DocumentsTovarsListQuery {
    public CloudDocumentsTovarsListQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public boolean ownerColumnSupported() {
        return true;
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        List<TableColumn> columns = super.getDefaultColumns();
        columns.add(TableColumn.newBuilder()
                .setName("owner")
                .setReportColumnType(ReportColumnType.userName)
                .setWidth(5).build());
        return columns;
    }

    /** A visible owner also groups the lines, so lines of different users stay apart. */
    @Override
    public String getGroupConcatColumns() {
        String columns = super.getGroupConcatColumns();
        String owner = getVisibleConcatColumns(true, TextHelper.newColumn("owner"));
        // If the superclass returns X and the owner part is Y, the result is "X,Y". An empty owner
        // part leaves the superclass value unchanged.
        return TextUtils.isEmpty(owner) ? columns : (TextUtils.isEmpty(columns) ? owner : columns + "," + owner);
    }
}
