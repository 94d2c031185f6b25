/*
 * Model for one row of the tovar custom column table. It loads itself by id from a cursor,
 * validates, inserts or updates, and deletes the row together with its dependent value, list-value
 * and print-value rows, with each write inside a transaction. The inherited dbState selects the
 * insert or edit path in save and isNameExists, and getData resets it to browse. After each
 * successful write, TovarCustomColumnCache.preloadCustomColumns is called so the cached columns
 * match the table. Fields move through Android Bundles under prefixed keys and through
 * ContentValues, with jsonParams kept as JSON text in the database and as a Serializable in
 * bundles.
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
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.TovarCustomColumnCache;
import com.renvotec.app.data.models.customcolumns.params.JsonParams;
import com.renvotec.app.data.repos.mappers.CloudTovarCustomColumnMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.JsonConverter;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.io.Serializable;
import java.util.Objects;

import lombok.SneakyThrows;

public class TovarCustomColumn extends BaseCustomColumn<TovarCustomColumn> {

    /**
     * Optional type-specific settings; null is kept as null both in the JSON column and in saved
     * state.
     */
    public JsonParams jsonParams;

    /**
     * Rejects an empty name, or a name already used by another column, by throwing ModelException
     * with a localized message; it never returns false, so callers depend on the exception.
     */
    public boolean validate() {
        if (TextUtils.isEmpty(columnName))
            throw new ModelException(ResUtils.getString(R.string.message_empty_name));
        if (isNameExists())
            throw new ModelException(ResUtils.getString(R.string.message_duplicate_custom_column));
        return true;
    }

    @Override
    public final int getItemCount() {
        // Takes the single value of the count query; when the cursor has no row the count stays 0.
        Cursor c = dbHelper.execQuery(TovarCustomColumnTable.getCountSql(), null);
        int count = 0;
        if (c.moveToFirst())
            count = DbUtils.getIntColumn(c, TovarCustomColumnTable.getCountColumn());
        DbUtils.closeCursor(c);
        return count;
    }

    @Override
    public final CustomColumnType getColumnType() {
        return columnType;
    }

    public final void loadFromCursor(Cursor c) {
        // The id is read here and the mapper fills the other fields from the same row, so the
        // cursor must already be positioned on a row.
        columnId = DbUtils.getIntColumn(c, BaseTable.getIdColumn());
        new CloudTovarCustomColumnMapper<>().fillFromCursor(this, c);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // An empty prefix gives plain keys such as TOVAR_COLUMN_ID; with a prefix "A_" the same
        // field would use A_TOVAR_COLUMN_ID.
        this.restoreFromBundle(savedInstanceState, "");
    }

    @Override
    public final void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        saveToBundle(savedInstanceState, "");
    }

    /**
     * A null bundle leaves every field unchanged; keys must match the ones written by saveToBundle
     * with the same prefix.
     */
    public final void restoreFromBundle(Bundle savedInstanceState, String tablePref) {
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getInt(tablePref + "TOVAR_COLUMN_ID");
            columnName = savedInstanceState.getString(tablePref + "TOVAR_COLUMN_NAME");
            // valueOf throws if the stored name is missing or is not a CustomColumnType constant,
            // so the bundle must hold a type written by saveToBundle.
            columnType = CustomColumnType.valueOf(savedInstanceState.getString(tablePref + "TOVAR_COLUMN_TYPE"));
            excelName = savedInstanceState.getString(tablePref + "TOVAR_COLUMN_EXCEL_COLUMN");
            sortOrder = savedInstanceState.getInt(tablePref + "TOVAR_COLUMN_SORT");
            Serializable serializable = savedInstanceState.getSerializable(tablePref + "TOVAR_COLUMN_JSON_PARAMS");
            // jsonParams is replaced only when a value was stored, so a missing entry keeps the
            // current params.
            if (serializable != null)
                jsonParams = (JsonParams) serializable;
        }
    }

    public final void saveToBundle(Bundle outState, String tablePref) {
        outState.putInt(tablePref + "TOVAR_COLUMN_ID", columnId);
        outState.putString(tablePref + "TOVAR_COLUMN_NAME", columnName);
        // columnType must be non-null because name() is called on it; it is stored by enum name so
        // restoreFromBundle can read it back with valueOf.
        outState.putString(tablePref + "TOVAR_COLUMN_TYPE", columnType.name());
        outState.putString(tablePref + "TOVAR_COLUMN_EXCEL_COLUMN", excelName);
        outState.putInt(tablePref + "TOVAR_COLUMN_SORT", sortOrder);
        outState.putSerializable(tablePref + "TOVAR_COLUMN_JSON_PARAMS", jsonParams);
    }

    /**
     * The id is not included, so the edit path of save adds it separately and the insert path lets
     * the database assign it.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(TovarCustomColumnTable.getNameColumn(), columnName);
        values.put(TovarCustomColumnTable.getExcelColumn(), excelName);
        values.put(TovarCustomColumnTable.getSortColumn(), sortOrder);
        values.put(TovarCustomColumnTable.getTypeColumn(), columnType.name());
        // Null params produce a null column value instead of serialized JSON.
        values.put(TovarCustomColumnTable.getJsonParamsColumn(), jsonParams != null ? JsonConverter.INSTANCE.toJson(jsonParams) : null);
        return values;
    }

    @Override
    public final int getLastSortOrder() {
        // Takes the sort value from the first row of the sort query, or 0 when there is no row;
        // the finally block closes the cursor even if reading fails.
        Cursor c = dbHelper.execQuery(TovarCustomColumnTable.getSortSql(), null);
        int maxId = 0;
        try {
            if (c.moveToFirst())
                maxId = DbUtils.getIntColumn(c, TovarCustomColumnTable.getSortColumn());
        } finally {
            DbUtils.closeCursor(c);
        }
        return maxId;
    }

    @SneakyThrows
    @Override
    public boolean save() {
        // commitTransaction in the finally block receives the final result, so a failed insert or
        // update is committed with false.
        beginTransaction();
        boolean result = true;
        try {
            validate();
            // The localized "not set" placeholder is stored as "-" instead of its display text.
            if (!TextUtils.isEmpty(excelName) && excelName.equals(ResUtils.getString(R.string.value_not_set)))
                excelName = "-";
            String sql = "";
            ContentValues values = new ContentValues();
            switch (dbState) {
                case dsInsert:
                    values = toContentValues();
                    // insertToTable returns the new row id; a value of 0 or less counts as
                    // failure, and then the cache is not reloaded.
                    columnId = dbHelper.insertToTable(TovarCustomColumnTable.getTableName(), values);
                    result = columnId > 0;
                    if (result) {
                        TovarCustomColumnCache.preloadCustomColumns();
                        EventsUtils.logSelectContent("edit_custom_column", "Edit tovar custom columns", "custom_column_edit_actions");
                    }
                    break;
                case dsEdit:
                    // Targets the row whose id equals columnId, bound as a parameter; success
                    // means at least one row changed.
                    sql = TovarCustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] sel = {String.valueOf(columnId)};
                    values = toContentValues();
                    values.put(BaseTable.getIdColumn(), columnId);
                    result = dbHelper.updateTable(TovarCustomColumnTable.getTableName(), values, sql, sel) > 0;
                    if (result)
                        TovarCustomColumnCache.preloadCustomColumns();
                    break;
            }
        } finally {
            commitTransaction(result);
        }

        // Because && short-circuits, super.save runs only after this class's write succeeded and
        // its transaction was committed.
        return result && super.save();
    }

    // проверка на существование колонки с таким же именем
    public boolean isNameExists() {
        Cursor c = null;
        boolean found = false;
        try {
            // An insert looks for any row with the same name, while an edit excludes its own id so
            // that keeping the current name is not a duplicate; any other dbState returns false.
            switch (dbState) {
                case dsInsert:
                    String sql = TovarCustomColumnTable.sqlBuilder().getNameColumn().equal("?").build();
                    String[] sel = {columnName};
                    c = dbHelper.queryTable(TovarCustomColumnTable.getTableName(), sql, sel);
                    found = c.getCount() != 0;
                    break;
                case dsEdit:
                    sql = TovarCustomColumnTable.sqlBuilder().getIdColumn().notEqual("?").and().getNameColumn().equal("?").build();
                    sel = new String[]{String.valueOf(columnId), columnName};
                    c = dbHelper.queryTable(TovarCustomColumnTable.getTableName(), sql, sel);
                    found = c.getCount() != 0;
                    break;
            }
        } finally {
            DbUtils.closeCursor(c);
        }
        return found;
    }

    @Override
    public final Cursor getColumnListCursor() {
        // The cursor is returned open; it is not closed here.
        return dbHelper.execQuery(TovarCustomColumnTable.getColumnListSql(), null);
    }

    @Override
    public boolean delete() {
        // Dependent rows are removed first, in this order: custom values, list values, print
        // values. Each step runs only if the previous one succeeded, and the column row is removed
        // last. If any dependent delete fails, the flag stays false and the transaction is
        // committed with false.
        beginTransaction();
        boolean transComplete = false;
        try {
            transComplete = dbHelper.execQuery(TovarCustomColumnValueTable.getDeleteByColumnSql(columnId));
            if (transComplete) {
                transComplete = dbHelper.execQuery(TovarCustomListValueTable.getDeleteByColumnSql(columnId));
                if (transComplete) {
                    transComplete = dbHelper.execQuery(PrintValueTable.getDeleteByTovarCustomColumnSql(columnId));
                    if (transComplete) {
                        String sql = TovarCustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
                        String[] sel = {String.valueOf(columnId)};
                        dbHelper.deleteFromTable(TovarCustomColumnTable.getTableName(), sql, sel);
                        TovarCustomColumnCache.preloadCustomColumns();
                        transComplete = true;
                    }
                }
            }

        } finally {
            commitTransaction(transComplete);
        }
        return transComplete;
    }

    @Override
    public final void getData(int i) {
        // Switches to browse mode before loading; if no row has id i, the fields keep their old
        // values but dbState is still browse.
        dbState = DbState.dsBrowse;
        Cursor c = null;
        try {
            String sql = TovarCustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] sel = {String.valueOf(i)};
            c = dbHelper.queryTable(TovarCustomColumnTable.getTableName(), sql, sel);
            if (c.moveToFirst()) {
                loadFromCursor(c);
                // columnId is set from the argument again after the mapper has filled the fields.
                columnId = i;
            }
        } finally {
            DbUtils.closeCursor(c);
        }

    }

    @Override
    public final boolean isModified() {
        // A row not yet inserted always counts as modified. Otherwise a fresh
        // CloudTovarCustomColumn is loaded by the same id and compared field by field through
        // equals.
        if (isInserted()) return true;
        TovarCustomColumn cloudVersion = new CloudTovarCustomColumn();
        cloudVersion.getData(columnId);
        return !equals(cloudVersion);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares id, sort order, name, excel name, type and params; any other kind of object
        // falls back to the superclass equals.
        if (obj instanceof TovarCustomColumn) {
            TovarCustomColumn cloudVersion = (TovarCustomColumn) obj;
            return columnId == cloudVersion.columnId
                    && sortOrder == cloudVersion.sortOrder
                    && StringUtils.isEqual(columnName, cloudVersion.columnName)
                    && StringUtils.isEqual(excelName, cloudVersion.excelName)
                    && columnType == cloudVersion.columnType
                    && Objects.equals(jsonParams, cloudVersion.jsonParams);
        }
        return super.equals(obj);
    }

    @Override
    public final void inject() {
        // App-component dependencies are injected before the superclass's inject runs.
        StockApp.getInstance()
                .getAppComponent().injectTovarCustomColumn(this);
        super.inject();
    }

    @Override
    public final void copyFrom(BaseCustomColumn source) {
        // source must be a TovarCustomColumn or the cast throws ClassCastException; jsonParams is
        // assigned by reference, so both objects share one params instance.
        TovarCustomColumn from = (TovarCustomColumn) source;
        super.copyFrom(from);
        jsonParams = from.jsonParams;
    }

    @Override
    public final String toString() {
        return columnName;
    }

    public final boolean isSortChanged() {
        // Returns true when the stored sort value for this id differs from the in-memory
        // sortOrder; for example, stored 3 and sortOrder 5 gives true. It returns false when no
        // row exists, and the finally block still closes the cursor on that early return.
        String sql = TovarCustomColumnTable.getSortSql(columnId);
        Cursor c = dbHelper.execQuery(sql, null);
        int sort = 0;
        try {
            if (!c.moveToFirst())
                return false;
            sort = DbUtils.getIntColumn(c, TovarCustomColumnTable.getSortColumn());
            return sort != sortOrder;
        } finally {
            DbUtils.closeCursor(c);
        }
    }

    public class Builder {

    }
}
