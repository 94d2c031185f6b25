/*
 * Stores one user-defined column as a row of the custom column table, adding the flags innerDoc,
 * outerDoc, inventDoc and moveDoc, kept as 1/0. getData loads a row through readFromCursor, and
 * saveState and restoreState carry the edited fields across a Bundle. save validates, then updates
 * or inserts by dbState inside a transaction before calling the parent save. delete removes the
 * document-line and print-value rows tied to the column id before the column row, in one
 * transaction. isModified detects unsaved edits by comparing with a CloudCustomColumn loaded by
 * id.
 */
package com.renvotec.app.data.models.customcolumns;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.database.orm.tables.DocLineColumnTable;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import lombok.SneakyThrows;

public class CustomColumn extends BaseCustomColumn<CustomColumn> {
    public class Builder {

    }

    public boolean innerDoc;
    public boolean outerDoc;
    public boolean inventDoc;
    public boolean moveDoc;

    /**
     * Returns true or throws ModelException with a localized message; it never returns false.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(columnName)) {
            throw new ModelException(ResUtils.getString(R.string.message_empty_name));
        }

        // Whether a name clash counts depends on dbState; see isNameDuplicate.
        if (isNameDuplicate()) {
            throw new ModelException(ResUtils.getString(R.string.message_duplicate_custom_column));
        }

        return true;
    }

    public void readFromCursor(Cursor cursor) {
        columnName = DbUtils.getStringColumn(cursor, CustomColumnTable.getNameColumn());
        // The type column holds an enum constant name as written by toContentValues; any other
        // text makes valueOf throw IllegalArgumentException.
        columnType = CustomColumnType.valueOf(DbUtils.getStringColumn(cursor, CustomColumnTable.getTypeColumn()));
        // Flags are stored as 1 for true; every other stored value reads back as false.
        innerDoc = DbUtils.getIntColumn(cursor, CustomColumnTable.getInnerDocColumn()) == 1;
        outerDoc = DbUtils.getIntColumn(cursor, CustomColumnTable.getOuterDocColumn()) == 1;
        inventDoc = DbUtils.getIntColumn(cursor, CustomColumnTable.getInventDocColumn()) == 1;
        moveDoc = DbUtils.getIntColumn(cursor, CustomColumnTable.getMoveDocColumn()) == 1;
        excelName = DbUtils.getStringColumn(cursor, CustomColumnTable.getExcelColumn());
        sortOrder = DbUtils.getIntColumn(cursor, CustomColumnTable.getSortColumn());
    }

    @Override
    public boolean delete() {
        beginTransaction();
        boolean deleted = false;
        try {
            // Each later delete runs only when the previous one reported success, and the column
            // row goes last, after its dependent rows.
            deleted = dbHelper.execQuery(DocLineColumnTable.getDeleteByColumnSql(columnId));
            if (deleted) {
                deleted = dbHelper.execQuery(PrintValueTable.getDeleteByCustomColumnSql(columnId));
            }

            if (deleted) {
                String sqlFilter = CustomColumnTable.sqlBuilder()
                        .getIdColumn()
                        .equal("?")
                        .build();

                String[] sqlParams = new String[]{String.valueOf(columnId)};

                dbHelper.deleteFromTable(CustomColumnTable.getTableName(), sqlFilter, sqlParams);
                // The result of deleteFromTable is not checked; reaching here means both dependent
                // deletes succeeded.
                deleted = true;
            }
        } finally {
            // The finally block ends the transaction with the final flag even when a delete
            // throws.
            commitTransaction(deleted);
        }

        return deleted;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CustomColumn) {
            CustomColumn column = (CustomColumn) o;

            // Compares every persisted field plus columnId, so columns with the same content but a
            // different id or sort position are unequal; isModified relies on this.
            return columnId == column.columnId &&
                    sortOrder == column.sortOrder &&
                    StringUtils.isEqual(columnName, column.columnName) &&
                    StringUtils.isEqual(excelName, column.excelName) &&
                    columnType == column.columnType &&
                    innerDoc == column.innerDoc &&
                    outerDoc == column.outerDoc &&
                    inventDoc == column.inventDoc &&
                    moveDoc == column.moveDoc;
        }

        return super.equals(o);
    }

    @Override
    public final void getData(int colId) {
        // The state becomes dsBrowse even when no row matches colId, and in that case the other
        // fields keep their previous values.
        dbState = DbState.dsBrowse;

        Cursor cursor = null;
        try {
            String sqlFilter = CustomColumnTable.sqlBuilder()
                    .getIdColumn()
                    .equal("?")
                    .build();

            String[] sqlParams = new String[]{String.valueOf(colId)};

            cursor = dbHelper.queryTable(CustomColumnTable.getTableName(), sqlFilter, sqlParams);

            if (cursor.moveToFirst()) {
                // columnId is assigned only when the row exists.
                columnId = colId;
                readFromCursor(cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final boolean isModified() {
        if (isInserted()) {
            // An unsaved new column always counts as modified.
            return true;
        }

        CloudCustomColumn savedColumn = new CloudCustomColumn();
        savedColumn.getData(columnId);
        return !equals(savedColumn);
    }

    @Override
    public void setDefaults() {
        super.setDefaults();
        // New columns are enabled for all four document flags by default.
        moveDoc = true;
        inventDoc = true;
        outerDoc = true;
        innerDoc = true;
    }

    @Override
    public final void copyFrom(BaseCustomColumn baseColumn) {
        // Passing any BaseCustomColumn that is not a CustomColumn makes this cast throw
        // ClassCastException.
        CustomColumn column = (CustomColumn) baseColumn;
        super.copyFrom(column);

        this.innerDoc = column.innerDoc;
        this.outerDoc = column.outerDoc;
        this.inventDoc = column.inventDoc;
        this.moveDoc = column.moveDoc;
    }

    @Override
    public final void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        if (savedState != null) {
            // Keys must match those written by saveState; columnId is not read here, and a missing
            // COLUMN_TYPE makes valueOf throw NullPointerException.
            columnName = savedState.getString("COLUMN_NAME");
            excelName = savedState.getString("COLUMN_EXCEL");
            columnType = CustomColumnType.valueOf(savedState.getString("COLUMN_TYPE"));
            innerDoc = savedState.getBoolean("COLUMN_INNER_DOC");
            outerDoc = savedState.getBoolean("COLUMN_OUTER_DOC");
            inventDoc = savedState.getBoolean("COLUMN_INVENT_DOC");
            moveDoc = savedState.getBoolean("COLUMN_MOVE_DOC");
            sortOrder = savedState.getInt("COLUMN_SORT");
        }
    }

    @Override
    public final Cursor getColumnListCursor() {
        String sql = CustomColumnTable.getColumnListSql();
        // The cursor is returned open and the caller must close it.
        return dbHelper.execQuery(sql, null);
    }

    @SneakyThrows
    @Override
    public boolean save() {
        // saved starts true, so states other than dsEdit and dsInsert finish without writing
        // anything.
        boolean saved = true;
        beginTransaction();
        try {
            if (validate()) {

                // The localized value_not_set text is turned into the "-" marker, so hasExcelName
                // reports false for it.
                if (!TextUtils.isEmpty(excelName) &&
                        excelName.equals(ResUtils.getString(R.string.value_not_set))) {
                    excelName = "-";
                }

                String sqlFilter;
                String[] sqlParams;
                ContentValues values = new ContentValues();
                switch (dbState) {
                    case dsEdit:
                        sqlFilter = CustomColumnTable.sqlBuilder()
                                .getIdColumn()
                                .equal("?")
                                .build();
                        sqlParams = new String[]{String.valueOf(columnId)};

                        values = toContentValues();
                        values.put(BaseTable.getIdColumn(), columnId);

                        int updatedRowsNum = dbHelper.updateTable(CustomColumnTable.getTableName(), values, sqlFilter, sqlParams);
                        // Zero updated rows, e.g. when no row has this id, counts as a failed
                        // save.
                        saved = updatedRowsNum > 0;
                        break;
                    case dsInsert:
                        values = toContentValues();
                        long rowId = dbHelper.insertToTable(CustomColumnTable.getTableName(), values);
                        // A positive row id counts as success and becomes columnId; e.g. an insert
                        // returning 12 sets columnId to 12.
                        saved = rowId > 0;
                        columnId = (int) rowId;
                        break;
                    default:
                        saved = true;
                        break;
                }
            }
        } finally {
            commitTransaction(saved);
        }

        if (saved) {
            // The parent save runs only after this row was written successfully and the
            // transaction ended.
            saved = super.save();
        }

        return saved;
    }

    @Override
    public final void saveState(Bundle outstate) {
        super.saveState(outstate);
        // Keys must stay in step with restoreState; columnId is not saved by this method.
        outstate.putString("COLUMN_NAME", columnName);
        outstate.putString("COLUMN_TYPE", columnType.name());
        outstate.putString("COLUMN_EXCEL", excelName);
        outstate.putBoolean("COLUMN_INNER_DOC", innerDoc);
        outstate.putBoolean("COLUMN_OUTER_DOC", outerDoc);
        outstate.putBoolean("COLUMN_INVENT_DOC", inventDoc);
        outstate.putBoolean("COLUMN_MOVE_DOC", moveDoc);
        outstate.putInt("COLUMN_SORT", sortOrder);
    }

    @Override
    public final int getLastSortOrder() {
        // Stays 0 when the query returns no row, so setDefaults gives the first column sort order
        // 1.
        int lastSortOrder = 0;
        String sql = CustomColumnTable.getSortSql();
        Cursor cursor = dbHelper.execQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                // The value comes from the first row of the getSortSql result only.
                lastSortOrder = DbUtils.getIntColumn(cursor, CustomColumnTable.getSortColumn());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return lastSortOrder;
    }

    @Override
    public final String toString() {
        return columnName;
    }

    public ContentValues toContentValues() {
        // columnId is left out; the update path adds it separately and the insert path takes the
        // id the insert returns.
        ContentValues values = new ContentValues();
        values.put(CustomColumnTable.getNameColumn(), columnName);
        values.put(CustomColumnTable.getExcelColumn(), excelName);
        // Booleans become 1/0, matching the == 1 checks in readFromCursor.
        values.put(CustomColumnTable.getInnerDocColumn(), innerDoc ? 1 : 0);
        values.put(CustomColumnTable.getOuterDocColumn(), outerDoc ? 1 : 0);
        values.put(CustomColumnTable.getInventDocColumn(), inventDoc ? 1 : 0);
        values.put(CustomColumnTable.getMoveDocColumn(), moveDoc ? 1 : 0);
        values.put(CustomColumnTable.getSortColumn(), sortOrder);
        // The type is stored by enum name, which readFromCursor turns back into the constant with
        // valueOf.
        values.put(CustomColumnTable.getTypeColumn(), columnType.name());

        return values;
    }

    public boolean isNameDuplicate() {
        boolean exists = false;

        Cursor cursor = null;
        try {
            String sqlFilter;
            String[] sqlParams;
            // In dsInsert any row with the same name is a clash; in dsEdit the column's own row is
            // excluded so keeping its name is allowed; any other state reports no duplicate.
            switch (dbState) {
                case dsInsert:
                    sqlFilter = CustomColumnTable.sqlBuilder()
                            .getNameColumn()
                            .equal("?")
                            .build();
                    sqlParams = new String[]{columnName};

                    cursor = dbHelper.queryTable(CustomColumnTable.getTableName(), sqlFilter, sqlParams);
                    if (cursor.getCount() != 0) {
                        exists = true;
                    }

                    break;
                case dsEdit:
                    sqlFilter = CustomColumnTable.sqlBuilder()
                            .getIdColumn()
                            .notEqual("?")
                            .and()
                            .getNameColumn()
                            .equal("?")
                            .build();
                    sqlParams = new String[]{String.valueOf(columnId), columnName};

                    cursor = dbHelper.queryTable(CustomColumnTable.getTableName(), sqlFilter, sqlParams);
                    if (cursor.getCount() != 0) {
                        exists = true;
                    }
                    break;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return exists;
    }

    public final boolean isSortOrderChanged() {
        // Compares the stored sort value for this id with the one in memory; a missing row reports
        // no change.
        String sql = CustomColumnTable.getSortSql(columnId);
        Cursor cursor = dbHelper.execQuery(sql, null);
        try {
            if (cursor.moveToFirst()) {
                int columnSort = DbUtils.getIntColumn(cursor, CustomColumnTable.getSortColumn());
                return columnSort != sortOrder;
            }

            return false;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final int getItemCount() {
        // The count comes from the first row of the getCountSql result and stays 0 when there is
        // none.
        Cursor cursor = dbHelper.execQuery(CustomColumnTable.getCountSql(), null);
        int colCount = 0;
        if (cursor.moveToFirst()) {
            colCount = DbUtils.getIntColumn(cursor, CustomColumnTable.getCountColumn());
        }
        DbUtils.closeCursor(cursor);

        return colCount;
    }

    @Override
    public final void inject() {
        // The app component fills this object's injected fields before the parent's inject runs.
        StockApp.getInstance().getAppComponent().injectCustomColumn(this);
        super.inject();
    }
}
