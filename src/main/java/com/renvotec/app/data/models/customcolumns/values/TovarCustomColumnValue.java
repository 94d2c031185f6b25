/*
 * Models one product's value for one product custom column, stored in a row keyed by tovarId and
 * tovarColumnId. prepareInsert or prepareEdit sets dbState, and save then inserts, updates or
 * writes nothing to match it before calling DbObject.save. getData fills the fields through a
 * mapper. isModified first skips empty values that were never stored, then compares with a fresh
 * copy read from the database. Bundle state is kept under keyPrefix, and the column definition
 * saves its own fields under the same prefix.
 */
package com.renvotec.app.data.models.customcolumns.values;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.repos.mappers.CLoudTovarCustomColumnValueMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

import lombok.SneakyThrows;

public class TovarCustomColumnValue extends BaseCustomColumnValue<TovarCustomColumn> {
    public int tovarId;
    public int tovarColumnId;
    public int sortOrder = -1;

    public String keyPrefix;

    public TovarCustomColumnValue() {
        this.column = new CloudTovarCustomColumn();
    }

    public class Builder {
    }

    /**
     * Lets callers force the state of a cloud value, for example to make its next save insert or
     * update.
     */
    public static void applyDbState(CloudTovarCustomColumnValue value, DbState dbState) {
        value.dbState = dbState;
    }

    /**
     * Deletes by valueId; success means only that no exception was thrown, whether or not a row
     * matched.
     */
    @Override
    public boolean delete() {
        boolean result = false;
        beginTransaction();

        try {
            String where = TovarCustomColumnValueTable.sqlBuilder().getIdColumn()
                    .equal("?").build();
            String[] whereArgs = new String[]{String.valueOf(this.valueId)};
            dbHelper.deleteFromTable(TovarCustomColumnValueTable.getTableName(), where, whereArgs);
            result = true;
        } finally {
            commitTransaction(result);
        }

        return result;
    }

    @Override
    public final boolean isModified() {
        Cursor cursor = null;
        try {
            // Looks up any stored row for this product and column, so an untouched blank field is
            // not reported as a change.
            String sql = TovarCustomColumnValueTable.getColumnValuesListByTypeAndTovarSql(tovarId, tovarColumnId);
            cursor = dbHelper.execQuery(sql, null);
            // an empty value without a stored row is not a change
            if (TextUtils.isEmpty(this.value) && cursor.getCount() == 0) {
                return false;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        // A new, non-empty value always counts as modified.
        if (isInserted())
            return true;

        // The comparison copy is reloaded by valueId, and equals compares only valueId and value.
        TovarCustomColumnValue oldObject = new CloudTovarCustomColumnValue();
        oldObject.getData(this.valueId);
        return !(this.equals(oldObject));
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TovarCustomColumnValue) {
            TovarCustomColumnValue that = (TovarCustomColumnValue) o;
            return (this.valueId == that.valueId)
                    && (StringUtils.isEqual(this.value, that.value));
        }
        return super.equals(o);
    }

    /**
     * Sets only the product and state; tovarColumnId and value must be set separately before save.
     */
    public void prepareInsert(int tovarId) {
        this.tovarId = tovarId;
        this.dbState = DbState.dsInsert;
    }

    public void reset() {

    }

    /**
     * getData switches to browse, so edit state has to be set after it.
     */
    public final void prepareEdit(int columnValueId) {
        getData(columnValueId);
        dbState = DbState.dsEdit;
    }

    @Override
    public final void getData(int id) {
        Cursor cursor = null;
        dbState = DbState.dsBrowse;
        try {
            String where = TovarCustomColumnValueTable.sqlBuilder()
                    .getIdColumn().equal("?").build();
            String[] whereArgs = new String[]{String.valueOf(id)};

            cursor = dbHelper.queryTable(TovarCustomColumnValueTable.getTableName(), where, whereArgs);
            if (cursor.moveToFirst()) {
                new CLoudTovarCustomColumnValueMapper<>().fillFromCursor(this, cursor);
                // valueId is set after the mapper, so it ends up as the id that was asked for.
                this.valueId = id;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the database helper or super.save
     * propagate without a throws clause.
     */
    @Override
    @SneakyThrows
    public boolean save() {
        boolean result = true;
        beginTransaction();

        try {
            ContentValues cv = new ContentValues();
            switch (dbState) {
                case dsInsert:
                    // A successful insert needs a key above zero.
                    cv = buildValues();
                    this.valueId = dbHelper.insertToTable(TovarCustomColumnValueTable.getTableName(), cv);
                    result = this.valueId > 0;
                    break;
                case dsEdit:
                    String where = TovarCustomColumnValueTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] whereArgs = new String[]{String.valueOf(this.valueId)};
                    cv = buildValues();
                    // The id is written back with the same value, so the update changes only the
                    // product, column and value fields.
                    cv.put(BaseTable.getIdColumn(), valueId);
                    int updCount = dbHelper.updateTable(TovarCustomColumnValueTable.getTableName(), cv, where, whereArgs);
                    result = updCount > 0;
                    break;
                default:
                    // Browse and any other state write nothing and report success, so super.save
                    // still runs.
                    result = true;
                    break;
            }
        } finally {
            commitTransaction(result);
        }

        if (result) {
            result = super.save();
        }

        return result;
    }

    public ContentValues buildValues() {
        ContentValues cv = new ContentValues();
        // value is stored as held; for date columns setValue has already turned it into epoch
        // milliseconds.
        cv.put(TovarCustomColumnValueTable.getTovarCustomColumnIdColumn(), tovarColumnId);
        cv.put(TovarCustomColumnValueTable.getTovarIdColumn(), tovarId);
        cv.put(TovarCustomColumnValueTable.getValueColumn(), this.value);
        return cv;
    }

    @Override
    public final int getItemCount() {
        // The count comes from the table's own count query, not from this product; with no result
        // row it is 0.
        Cursor cursor = dbHelper.execQuery(TovarCustomColumnValueTable.getCountSql(), null);
        int result = 0;
        if (cursor.moveToFirst())
            result = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
        DbUtils.closeCursor(cursor);
        return result;
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectTovarCustomColumnValue(this);
        super.inject();
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        // Keys are prefixed so several column values of one product can share a Bundle.
        outState.putInt(keyPrefix + "ID", valueId);
        outState.putInt(keyPrefix + "TOVAR_ID", tovarId);
        outState.putInt(keyPrefix + "TOVAR_COLUMN_ID", tovarColumnId);
        outState.putString(keyPrefix + "VALUE", value);

        ((TovarCustomColumn) column).saveToBundle(outState, keyPrefix);

    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            valueId = savedInstanceState.getInt(keyPrefix + "ID");
            tovarId = savedInstanceState.getInt(keyPrefix + "TOVAR_ID");
            tovarColumnId = savedInstanceState.getInt(keyPrefix + "TOVAR_COLUMN_ID");
            value = savedInstanceState.getString(keyPrefix + "VALUE");

            ((TovarCustomColumn) column).restoreFromBundle(savedInstanceState, keyPrefix);
        }
    }

    /** Colour of the chosen list value; -1 when it has none. */
    public int color = -1;
}
