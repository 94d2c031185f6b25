/*
 * Stores one custom-column value attached to a document line, with the column definition it
 * belongs to. getData loads the row by id and then loads the column by columnId, so the base
 * class's date handling sees the real column type. save always inserts a new row and then defers
 * to DbObject.save. isModified reloads the stored row into a fresh instance and compares it
 * through equals. saveState and restoreState copy both the value and the column definition into a
 * Bundle under keyPrefix, so a value can be rebuilt without the database.
 */
package com.renvotec.app.data.models.customcolumns.values;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.DocLineColumnTable;
import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

public class DocLineColumn extends BaseCustomColumnValue<CustomColumn> {
    public int docLineId;
    public int columnId;
    public String keyPrefix;

    public DocLineColumn() {
        // column is never null after construction, so the base class's type checks and the casts
        // below have an object to work on.
        this.column = new CloudCustomColumn();
    }

    public class Builder {
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectDocLineColumn(this);
        super.inject();
    }

    @Override
    public final boolean save() throws Exception {
        // save has no edit branch: every call inserts a row and overwrites valueId with the new
        // key.
        boolean result = true;

        beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put(DocLineColumnTable.getColumnIdColumn(), this.columnId);
            cv.put(DocLineColumnTable.getDocLineIdColumn(), this.docLineId);
            cv.put(DocLineColumnTable.getValueColumn(), this.value);
            this.valueId = dbHelper.insertToTable(DocLineColumnTable.getTableName(), cv);
            // A key of zero or less counts as failure, and that result is passed to the commit and
            // gates super.save.
            result = (this.valueId > 0);
        } finally {
            // Sitting in finally, the transaction is closed even when the insert throws.
            commitTransaction(result);
        }

        if (result)
            result = super.save();

        return result;
    }

    @Override
    public final void getData(int id) {
        Cursor cursor = null;
        // The state becomes browse before the query, so when no row matches, the object is in
        // browse state with its old field values.
        dbState = DbState.dsBrowse;
        try {
            String where = DocLineColumnTable.sqlBuilder()
                    .getIdColumn().equal("?").build();
            String[] whereArgs = new String[]{String.valueOf(id)};

            cursor = dbHelper.queryTable(DocLineColumnTable.getTableName(), where, whereArgs);
            if (cursor.moveToFirst()) {
                // Only the first row is read; the lookup is by the table's id column.
                valueId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                columnId = DbUtils.getIntColumn(cursor, DocLineColumnTable.getColumnIdColumn());
                docLineId = DbUtils.getIntColumn(cursor, DocLineColumnTable.getDocLineIdColumn());
                this.value = DbUtils.getStringColumn(cursor, DocLineColumnTable.getValueColumn());
                ((CustomColumn) this.column).getData(this.columnId);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final boolean isModified() {
        // A row still marked for insert counts as modified without any database read.
        if (isInserted())
            return true;

        DocLineColumn oldData = new DocLineColumn();
        oldData.getData(this.valueId);

        // Because equals checks only valueId and value, a change to columnId or docLineId alone
        // reports no modification.
        return !this.equals(oldData);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DocLineColumn) {
            DocLineColumn that = (DocLineColumn) o;
            // Comparison ignores columnId, docLineId and the column definition.
            return (this.valueId == that.valueId)
                    && (StringUtils.isEqual(this.value, that.value));
        }
        return super.equals(o);
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        // Every key carries keyPrefix, so several values can share one Bundle as long as
        // restoreState runs with the same prefix.
        outState.putInt(keyPrefix + "LINE_ID", valueId);
        outState.putInt(keyPrefix + "COLUMN_ID", columnId);
        outState.putInt(keyPrefix + "DOC_LINE_ID", docLineId);
        outState.putString(keyPrefix + "VALUE", value);

        outState.putString(keyPrefix + "COLUMN_NAME", ((CustomColumn) column).columnName);
        // The type is saved by enum name so restoreState can rebuild it with valueOf.
        outState.putString(keyPrefix + "COLUMN_TYPE", ((CustomColumn) column).columnType.name());
        outState.putString(keyPrefix + "COLUMN_EXCEL", ((CustomColumn) column).excelName);
        outState.putInt(keyPrefix + "COLUMN_SORT", ((CustomColumn) column).sortOrder);
        outState.putBoolean(keyPrefix + "COLUMN_INNER_DOC", ((CustomColumn) column).innerDoc);
        outState.putBoolean(keyPrefix + "COLUMN_OUTER_DOC", ((CustomColumn) column).outerDoc);
        outState.putBoolean(keyPrefix + "COLUMN_INVENT_DOC", ((CustomColumn) column).inventDoc);
        outState.putBoolean(keyPrefix + "COLUMN_MOVE_DOC", ((CustomColumn) column).moveDoc);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A null Bundle leaves every field as it was; keys that are absent read back as Bundle
        // defaults (0, false, null).
        if (savedInstanceState != null) {
            valueId = savedInstanceState.getInt(keyPrefix + "LINE_ID");
            columnId = savedInstanceState.getInt(keyPrefix + "COLUMN_ID");
            docLineId = savedInstanceState.getInt(keyPrefix + "DOC_LINE_ID");
            value = savedInstanceState.getString(keyPrefix + "VALUE");

            ((CustomColumn) column).columnName = savedInstanceState.getString(keyPrefix + "COLUMN_NAME");
            ((CustomColumn) column).columnType = CustomColumnType.valueOf(savedInstanceState.getString(keyPrefix + "COLUMN_TYPE"));
            ((CustomColumn) column).excelName = savedInstanceState.getString(keyPrefix + "COLUMN_EXCEL");
            ((CustomColumn) column).sortOrder = savedInstanceState.getInt(keyPrefix + "COLUMN_SORT");
            ((CustomColumn) column).innerDoc = savedInstanceState.getBoolean(keyPrefix + "COLUMN_INNER_DOC");
            ((CustomColumn) column).outerDoc = savedInstanceState.getBoolean(keyPrefix + "COLUMN_OUTER_DOC");
            ((CustomColumn) column).inventDoc = savedInstanceState.getBoolean(keyPrefix + "COLUMN_INVENT_DOC");
            ((CustomColumn) column).moveDoc = savedInstanceState.getBoolean(keyPrefix + "COLUMN_MOVE_DOC");
        }
    }
}
