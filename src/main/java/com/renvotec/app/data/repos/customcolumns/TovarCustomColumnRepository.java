/*
 * Custom column repository for goods. It loads goods custom columns, saves changed sort orders in
 * one transaction, turns the columns into sort column definitions and answers Excel column checks.
 * Its constructor asks the application component to inject currentColumn and currentValue, so the
 * fields are set as soon as the object exists. Queries run through currentColumn, which also owns
 * the transaction and the cursor closing.
 */
package com.renvotec.app.data.repos.customcolumns;

import android.database.Cursor;
import android.util.Log;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.sort.Column;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;

import javax.inject.Inject;

public class TovarCustomColumnRepository extends CustomColumnBaseRepository<TovarCustomColumn> {

    @Inject
    public TovarCustomColumnValue currentValue;

    @Inject
    public TovarCustomColumn currentColumn;

    public TovarCustomColumnRepository() {
        // Injection happens inside the constructor, so getColumn can be used right after
        // construction without a separate inject call.
        StockApp.getInstance().getAppComponent().injectTovarCustomColumnRepository(this);
    }

    @Override
    public final BaseCustomColumn getColumn() {
        return currentColumn;
    }

    @Override
    public final ArrayList readColumns(Cursor cursor, SingleEmitter singleEmitter) {
        // Disposal is checked before each row. Once the subscriber is gone, an empty list is
        // returned rather than the rows read so far, and the finally block still closes the
        // cursor. A null emitter, as getSortColumns passes, turns the check off.
        ArrayList science = new ArrayList();
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (singleEmitter != null && singleEmitter.isDisposed()) {
                        Log.d("tovar_query", "populate custom column disposed");
                        return new ArrayList();
                    }
                    TovarCustomColumn column = new CloudTovarCustomColumn();
                    // Each row fills a fresh CloudTovarCustomColumn through its own
                    // loadFromCursor, so this reader does not itself depend on the table's column
                    // layout.
                    column.loadFromCursor(cursor);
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
        return TovarCustomColumnTable.getExcelColumnName(columnId);
    }

    @Override
    public final String getExcelColumn() {
        return TovarCustomColumnTable.getExcelColumn();
    }

    @Override
    public final void saveSortOrder(ArrayList arrayList) {
        currentColumn.beginTransaction();
        // Set only when every element has been processed. An early break on a failed save, or a
        // caught exception, leaves it false for the final commit.
        boolean isAllSaved = false;
        try {
            try {
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        isAllSaved = true;
                        break;
                    }
                    TovarCustomColumn column = (TovarCustomColumn) it.next();
                    boolean isChanged = column.isSortChanged();
                    Log.d("change_sort", "name = " + column.columnName + " sort changed = " + isChanged);
                    // Only columns whose sort changed are saved. For example, four columns with
                    // two changed give two saves, and the loop stops at the first one that fails.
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

    /**
     * Builds one sort definition per goods custom column, loaded synchronously with no emitter.
     * Each definition starts unsorted, uses the column's name as its preference id and caption,
     * and uses the table's name column as its column name.
     */
    public final ArrayList getSortColumns() {
        ArrayList sortColumns = new ArrayList();
        Iterator it2 = loadColumns(null).iterator();
        while (it2.hasNext()) {
            TovarCustomColumn column = (TovarCustomColumn) it2.next();
            Column.Builder builder = Column.newBuilder().setColumnId(column.columnId).setColumnPreferenceId(column.columnName).setColumnName(TovarCustomColumnTable.getNameColumn()).setColumnCaption(column.columnName).setColumnSortType(SortType.stNone);
            // The type flags follow the enum ordinal: 0 and 4 give a locale-aware string, 3 a
            // plain string, 2 a number, and 1 or any later ordinal sets no type flag. For example,
            // a column whose type has ordinal 2 yields a numeric sort column.
            switch (column.columnType.ordinal()) {
                case 0:
                    builder.setUseLocale(true);
                    builder.setString(true);
                    break;
                case 1:
                    break;
                case 2:
                    builder.setNumber(true);
                    break;
                case 3:
                    builder.setString(true);
                    break;
                case 4:
                    builder.setUseLocale(true);
                    builder.setString(true);
                    break;
                default:
                    break;
            }
            sortColumns.add(builder.build());
        }
        return sortColumns;
    }

    /** True when no other goods custom column holds excelColumn (oldExcelColumn and "-" aside). */
    public final boolean isColumnValidWithTovars(String excelColumn, String oldExcelColumn) {
        Cursor cursor = currentColumn.dbHelper.execQuery(TovarCustomColumnTable.getCheckExcelColumnSql(excelColumn, oldExcelColumn), null);
        try {
            // No row and a count of 0 both mean the Excel column is free.
            return !cursor.moveToFirst() || DbUtils.getIntColumn(cursor, TovarCustomColumnTable.getCountColumn()) == 0;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /** Name of the first goods custom column that holds excelColumn; empty if none. */
    public final String getInvalidColumnName(String excelColumn, String oldExcelColumn) {
        Cursor cursor = currentColumn.dbHelper.execQuery(TovarCustomColumnTable.geInvalidExcelColumnNameSql(excelColumn, oldExcelColumn), null);
        try {
            return cursor.moveToFirst() ? DbUtils.getStringColumn(cursor, TovarCustomColumnTable.getNameColumn()) : "";
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /** The Excel columns the goods custom columns hold, "-" left out. */
    public final List<String> getExcelColumnNames() {
        List<String> names = new ArrayList<>();
        Cursor cursor = currentColumn.dbHelper.execQuery(TovarCustomColumnTable.getExcelColumnNamesSql(), null);
        try {
            // Names are collected in query order with duplicates kept. No rows gives an empty
            // list, and the cursor is closed before returning.
            if (cursor.moveToFirst()) {
                do {
                    names.add(DbUtils.getStringColumn(cursor, TovarCustomColumnTable.getExcelColumn()));
                } while (cursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return names;
    }
}
