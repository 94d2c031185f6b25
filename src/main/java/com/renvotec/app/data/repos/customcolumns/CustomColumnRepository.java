/*
 * Custom column repository for documents. It reads column rows into cloud column objects, saves
 * changed sort orders inside one transaction, and answers Excel column checks with count and name
 * queries. Queries run through the injected currentColumn's dbHelper, and that object also owns
 * the transaction and the cursor closing, so it has to be injected before any call.
 */
package com.renvotec.app.data.repos.customcolumns;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;

import javax.inject.Inject;

public class CustomColumnRepository extends CustomColumnBaseRepository<CustomColumn> {

    /**
     * Filled by the members injector. It is the model that getColumn returns, so the base class
     * queries through it too.
     */
    @Inject
    public CustomColumn currentColumn;

    @Override
    public final BaseCustomColumn getColumn() {
        return currentColumn;
    }

    @Override
    public final ArrayList readColumns(Cursor cursor, SingleEmitter singleEmitter) {
        // Builds one object per row in cursor order, and an empty cursor yields an empty list. The
        // emitter is never checked here, so disposal does not stop the read.
        ArrayList science = new ArrayList();
        try {
            if (cursor.moveToFirst()) {
                do {
                    CloudCustomColumn column = new CloudCustomColumn();
                    column.columnId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                    column.columnName = DbUtils.getStringColumn(cursor, CustomColumnTable.getNameColumn());
                    column.excelName = DbUtils.getStringColumn(cursor, CustomColumnTable.getExcelColumn());
                    // valueOf throws IllegalArgumentException for a stored type name the enum
                    // lacks. The finally block still closes the cursor.
                    column.columnType = CustomColumnType.valueOf(DbUtils.getStringColumn(cursor, CustomColumnTable.getTypeColumn()));
                    // The four document flags are stored as integers. Only 1 maps to true, so 0 or
                    // any other value reads as false.
                    column.innerDoc = DbUtils.getIntColumn(cursor, CustomColumnTable.getInnerDocColumn()) == 1;
                    column.outerDoc = DbUtils.getIntColumn(cursor, CustomColumnTable.getOuterDocColumn()) == 1;
                    column.inventDoc = DbUtils.getIntColumn(cursor, CustomColumnTable.getInventDocColumn()) == 1;
                    column.moveDoc = DbUtils.getIntColumn(cursor, CustomColumnTable.getMoveDocColumn()) == 1;
                    column.sortOrder = DbUtils.getIntColumn(cursor, CustomColumnTable.getSortColumn());
                    science.add(column);
                } while (cursor.moveToNext());
            }
            return science;
        } finally {
            currentColumn.closeCursor(cursor);
        }
    }

    @Override
    public final String getExcelColumnName(int columnId) {
        return CustomColumnTable.getExcelColumnName(columnId);
    }

    @Override
    public final String getExcelColumn() {
        return CustomColumnTable.getExcelColumn();
    }

    @Override
    public final void saveSortOrder(ArrayList arrayList) {
        currentColumn.beginTransaction();
        // Becomes true only when the iterator runs out. A failed save breaks out early and an
        // exception is caught and printed, and both leave it false for the commit below.
        boolean isAllSaved = false;
        try {
            try {
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        isAllSaved = true;
                        break;
                    }
                    // An element that is not a CustomColumn throws ClassCastException, which the
                    // catch below handles like a failed save.
                    CustomColumn column = (CustomColumn) it.next();
                    boolean isChanged = column.isSortOrderChanged();
                    Log.d("change_sort", "name = " + column.columnName + " sort changed = " + isChanged);
                    // Only columns whose sort order changed are marked for edit and saved, so
                    // unchanged ones cost no write. For example, three columns where only the
                    // second changed give one save, and if that save succeeds, the commit receives
                    // true.
                    if (isChanged) {
                        column.setDbState(DbState.dsEdit);
                        if (!column.save()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            currentColumn.commitTransaction(true);
            throw th;
        }
        currentColumn.commitTransaction(isAllSaved);
    }

    /** True when no document custom column holds excelColumn (oldExcelColumn and "-" aside). */
    public final boolean isColumnValidWithDocuments(String excelColumn, String oldExcelColumn) {
        Cursor cursor = currentColumn.dbHelper.execQuery(CustomColumnTable.getCheckExcelColumnSql(excelColumn, oldExcelColumn), null);
        try {
            // A count row of 0 and no row at all both count as valid.
            return !cursor.moveToFirst() || DbUtils.getIntColumn(cursor, CustomColumnTable.getCountColumn()) == 0;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /** Name of the first document custom column that holds excelColumn; empty if none. */
    public final String getInvalidColumnName(String excelColumn, String oldExcelColumn) {
        Cursor cursor = currentColumn.dbHelper.execQuery(CustomColumnTable.geInvalidExcelColumnNameSql(excelColumn, oldExcelColumn), null);
        try {
            // Only the first row is read, so when several columns clash, just one name is
            // reported.
            return cursor.moveToFirst() ? DbUtils.getStringColumn(cursor, CustomColumnTable.getNameColumn()) : "";
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /** The Excel columns the document custom columns hold, "-" left out. */
    public final List<String> getExcelColumnNames() {
        List<String> names = new ArrayList<>();
        Cursor cursor = currentColumn.dbHelper.execQuery(CustomColumnTable.getExcelColumnNamesSql(), null);
        try {
            // Rows are added in query order with duplicates kept. No rows gives an empty list, and
            // the cursor is closed before returning.
            if (cursor.moveToFirst()) {
                do {
                    names.add(DbUtils.getStringColumn(cursor, CustomColumnTable.getExcelColumn()));
                } while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return names;
    }
}
