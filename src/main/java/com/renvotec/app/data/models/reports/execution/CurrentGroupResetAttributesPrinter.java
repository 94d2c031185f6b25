/*
 * Group-attributes printer whose three methods do nothing. It is used after an outer group change
 * has already emitted and reset every level, so the inner-level check on that record adds no rows.
 */
package com.renvotec.app.data.models.reports.execution;

import android.database.Cursor;

public class CurrentGroupResetAttributesPrinter implements GroupAttributesPrinter {

    @Override
    public final void addFooterRow(Report report, int level, int parentLevel) {
        // do nothing
    }

    @Override
    public final void resetFooter(Report report, int columnsCount, boolean summaryColumn, int level, int parentLevel) {
        // do nothing
    }

    @Override
    public final void addGroupValue(Report report, Cursor cursor, int level, int parentLevel, int columnsCount) {
        // do nothing
    }
}
