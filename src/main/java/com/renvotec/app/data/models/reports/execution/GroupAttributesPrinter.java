/*
 * Declares the per-level callbacks through which the multi-layer strategy emits subtotal rows,
 * resets footers and prints group captions.
 */
package com.renvotec.app.data.models.reports.execution;

import android.database.Cursor;

public interface GroupAttributesPrinter {
    void addFooterRow(Report report, int level, int parentLevel);

    void resetFooter(Report report, int columnsCount, boolean summaryColumn, int level, int parentLevel);

    void addGroupValue(Report report, Cursor cursor, int level, int parentLevel, int columnCount);
}
