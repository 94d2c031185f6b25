/*
 * Stores one user-defined product column (its name, value type, spreadsheet column name and sort
 * position) in a database table and moves it between that table, Android Bundles and in-memory
 * fields. Loading goes through getData or populateObject. Saving first validates the name,
 * rejecting an empty one or one used by another column, then inserts or updates according to the
 * inherited dbState, and finally runs the base class save. Deleting removes the column's dependent
 * value, list and print rows before the column row, all in one transaction. A Builder sets fields
 * directly on an instance obtained from ModelProvider.
 */
package com.renvotec.app.data.models.customu441olumns;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public class TovarCustomColumn extends BaseCustomColumn<TovarCustomColumn> {
    /**
     * Bundle keys for saveState and restoreState; a caller-supplied prefix is prepended to each
     * one so several columns can share one Bundle.
     */
    public static final String TOVAR_COLUMN_ID = "TOVAR_COLUMN_ID";
    public static final String TOVAR_COLUMN_NAME = "TOVAR_COLUMN_NAME";
    public static final String TOVAR_COLUMN_TYPE = "TOVAR_COLUMN_TYPE";
    public static final String TOVAR_COLUMN_EXCEL_COLUMN = "TOVAR_COLUMN_EXCEL_COLUMN";
    public static final String TOVAR_COLUMN_SORT = "TOVAR_COLUMN_SORT";

    @Override
    protected void inject() {
        // Injects this subclass's dependencies first, then lets the base class inject its own.
        StockApp.getInstance().getAppComponent().injectTovarCustomColumn(this);
        super.inject();
    }

    public static Builder newBuilder() {
        // Builder is an inner class, so it must be created on an enclosing instance; that instance
        // is the one taken from ModelProvider, and the builder's setters write straight into it.
        return ModelProvider.getTovarCustomColumn().new Builder();
    }

    @Override
    public Cursor getColumnList() {
        // The cursor is returned open and is not closed here, so the caller must close it.
        return dbHelper.execQuery(TovarCustomColumnTable.getColumnListSql(), null);
    }

    @Override
    protected ContentValues getContentValues() {
        // The id is left out, so the same values serve inserts and updates. The type is stored as
        // its enum name and read back with valueOf in populateData.
        ContentValues contentValues = new ContentValues();
        contentValues.put(TovarCustomColumnTable.getNameColumn(), getName());
        contentValues.put(TovarCustomColumnTable.getExcelColumn(), getExcelColumnName());
        contentValues.put(TovarCustomColumnTable.getSortColumn(), getSort());
        contentValues.put(TovarCustomColumnTable.getTypeColumn(), getType().name());
        return contentValues;
    }

    @Override
    public CustomColumnType getType() {
        return super.getType();
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Writes this column's fields under unprefixed keys, after the base class has written its
        // own state.
        saveState(outState, "");
    }

    public void saveState(Bundle outState, String prefix) {
        // For example, prefix "c1_" stores the id under "c1_TOVAR_COLUMN_ID".
        outState.putInt(prefix + TOVAR_COLUMN_ID, getColumnId());
        outState.putString(prefix + TOVAR_COLUMN_NAME, getName());
        outState.putString(prefix + TOVAR_COLUMN_TYPE, getType().name());
        outState.putString(prefix + TOVAR_COLUMN_EXCEL_COLUMN, getExcelColumnName());
        outState.putInt(prefix + TOVAR_COLUMN_SORT, getSort());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        restoreState(savedInstanceState, "");
    }

    public void restoreState(Bundle savedInstanceState, String prefix) {
        // A null Bundle leaves every field unchanged. The Bundle must have been written by
        // saveState with the same prefix, because valueOf cannot parse a missing type name.
        if (savedInstanceState != null) {
            setColumnId(savedInstanceState.getInt(prefix + TOVAR_COLUMN_ID));
            setName(savedInstanceState.getString(prefix + TOVAR_COLUMN_NAME));
            setType(CustomColumnType.valueOf(savedInstanceState.getString(prefix + TOVAR_COLUMN_TYPE)));
            setExcelColumnName(savedInstanceState.getString(prefix + TOVAR_COLUMN_EXCEL_COLUMN));
            setSort(savedInstanceState.getInt(prefix + TOVAR_COLUMN_SORT));
        }
    }

    @Override
    public void getData(int columnId) {
        // Switches to browse state before querying, so the state changes even when no row matches.
        dbState = DbState.dsBrowse;
        Cursor cur = null;
        try {
            String selection = TovarCustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] selectionArgs = new String[] {
                    String.valueOf(columnId)
            };
            cur = dbHelper.queryTable(TovarCustomColumnTable.getTableName(), selection, selectionArgs);
            // Only the first matching row is read. If the id does not exist, the fields keep their
            // earlier values.
            if (cur.moveToFirst()) {
                populateObject(cur);
                setColumnId(columnId);
            }

        } finally {
            DbUtils.closeCursor(cur);
        }
    }

    /**
     * Never returns false: a failed check throws a ModelException carrying a localized message,
     * which save lets propagate.
     */
    protected boolean isValid() {
        if(TextUtils.isEmpty(getName())) {
            throw new ModelException(ResUtils.getString(R.string.message_empty_name));
        } else if(hasDuplicate()) {
            throw new ModelException(ResUtils.getString(R.string.message_duplicate_custom_column));
        }

        return true;
    }

    /**
     * In insert state, any row with the same name counts as a duplicate. In edit state, this
     * column's own row is excluded: editing id 5 named "Color" matches only a different row named
     * "Color". In any other state no query runs and the result is false.
     */
    public boolean hasDuplicate(){
        Cursor cur = null;
        try {
            String selection;
            String[] selectionArgs;
            switch (dbState){
                case dsInsert:
                    selection = TovarCustomColumnTable.sqlBuilder().getNameColumn().equal("?").build();
                    selectionArgs = new String[] {
                            getName()
                    };
                    cur = dbHelper.queryTable(TovarCustomColumnTable.getTableName(), selection, selectionArgs);
                    // Only whether rows exist matters, so the row count is enough and the rows
                    // themselves are never read.
                    if(cur.getCount() != 0){
                        return true;
                    }
                    break;
                case dsEdit:
                    selection = TovarCustomColumnTable.sqlBuilder().getIdColumn().notEqual("?").and().getNameColumn().equal("?").build();
                    selectionArgs = new String[] {
                            String.valueOf(getColumnId()),
                            getName()
                    };
                    cur = dbHelper.queryTable(TovarCustomColumnTable.getTableName(), selection, selectionArgs);
                    if(cur.getCount() != 0){
                        return true;
                    }
                    break;
            }

        } finally {
            DbUtils.closeCursor(cur);
        }
        return false;
    }

    public void populateObject(Cursor cur) {
        // Reads the id first, then every other field through populateData.
        setColumnId(DbUtils.getIntValue(TovarCustomColumnTable.getIdColumn(), cur));
        populateData(cur);
    }

    /**
     * Fills every field except the id. The type column must hold a valid CustomColumnType name, or
     * valueOf fails.
     */
    protected void populateData(Cursor cur) {
        setName(DbUtils.getStringValue(TovarCustomColumnTable.getNameColumn(), cur));
        setType(CustomColumnType.valueOf(DbUtils.getStringValue(TovarCustomColumnTable.getTypeColumn(), cur)));
        setExcelColumnName(DbUtils.getStringValue(TovarCustomColumnTable.getExcelColumn(), cur));
        setSort(DbUtils.getIntValue(TovarCustomColumnTable.getSortColumn(), cur));
    }

    @Override
    public boolean isModified() {
        // Loads the stored row for this id into a second instance and compares field by field
        // through equals. An object in insert state always counts as modified, whatever the
        // comparison finds.
        TovarCustomColumn oldObj = ModelProvider.getTovarCustomColumn();
        oldObj.getData(getColumnId());
        return dbState == DbState.dsInsert || !equals(oldObj);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TovarCustomColumn)  {
            TovarCustomColumn tovarCustomColumn = (TovarCustomColumn) o;
            // Two columns are equal only when id, sort, name, spreadsheet column name and type all
            // match. Names are compared with StringUtils.isEqual rather than ==.
            return (getColumnId() == tovarCustomColumn.getColumnId()) &&
                    (getSort() == tovarCustomColumn.getSort()) &&
                    StringUtils.isEqual(getName(), tovarCustomColumn.getName()) &&
                    StringUtils.isEqual(getExcelColumnName(), tovarCustomColumn.getExcelColumnName()) &&
                    (getType() == tovarCustomColumn.getType());
        }
        // Objects of any other type are compared by the base class rules.
        return super.equals(o);
    }

    @Override
    public int getItemCount() {
        Cursor cur = dbHelper.execQuery(TovarCustomColumnTable.getCountSql(), null);
        int itemCount = 0;
        // Returns 0 when the count query yields no row.
        if(cur.moveToFirst()){
            itemCount = DbUtils.getIntValue(TovarCustomColumnTable.getCountColumn(), cur);
        }
        DbUtils.closeCursor(cur);
        return itemCount;
    }

    @Override
    protected IntegerPreference getLastCustomColumnPref() {
        // The typed preference in which the base class keeps the last sort value for product
        // columns.
        return AppPrefs.lastCustomTovarColumnSort();
    }

    @Override
    protected int getLastCustomColumnSort() {
        Cursor cur = dbHelper.execQuery(TovarCustomColumnTable.getSortSql(), null);
        try {
            // The first row of the sort query supplies the value; an empty result gives 0.
            if (cur.moveToFirst()){
                return DbUtils.getIntValue(TovarCustomColumnTable.getSortColumn(), cur);
            } else {
                return 0;
            }

        } finally {
            DbUtils.closeCursor(cur);
        }

    }

    public boolean isSortChanged() {
        // Compares the stored sort of this column's row with the in-memory sort. It returns false
        // when no row exists yet, for example before the first insert.
        String sql = TovarCustomColumnTable.getSortSql(getColumnId());
        Cursor cur = dbHelper.execQuery(sql, null);
        try {
            if(cur.moveToFirst()){
                int last = DbUtils.getIntValue(TovarCustomColumnTable.getSortColumn(), cur);

                return (last != getSort());
            }
            return false;
        } finally {
            DbUtils.closeCursor(cur);
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean delete(){
        boolean res = false;
        beginTransaction();
        try {
            // Dependent rows go first: column values, then list values, then print values. Each
            // step runs only if the previous one succeeded, and commitTransaction receives the
            // final result.
            res = dbHelper.execQuery(TovarCustomColumnValueTable.getDeleteByColumnSql(getColumnId()));
            if(res){
                res = dbHelper.execQuery(TovarCustomListValueTable.getDeleteByColumnSql(getColumnId()));
            }
            if(res){
                res = dbHelper.execQuery(PrintValueTable.getDeleteByTovarCustomColumnSql(getColumnId()));
            }
            if(res) {
                String selection = TovarCustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
                String[] selectionArgs = new String[]{
                        String.valueOf(getColumnId())
                };
                dbHelper.deleteFromTable(TovarCustomColumnTable.getTableName(), selection, selectionArgs);
                // The result of deleteFromTable is not checked; reaching this step counts as
                // success.
                res = true;
            }
        } finally {
            commitTransaction(res);
        }

        return res;
    }

    @Override
    public boolean save() throws Exception {
        // res starts true, so the finally block passes true to commitTransaction when isValid
        // returns early or when dbState is neither insert nor edit.
        boolean res = true;
        beginTransaction();
        try {
            if (!isValid()){
                return false;
            }

            // Runs after the name checks and before any write, inside the transaction, so an
            // exception here leaves the table untouched.
            checkExcelColumnNameValidity();

            ContentValues cv = new ContentValues();

            switch (dbState) {
                case dsInsert:
                    cv = getContentValues();
                    // insertToTable's return value becomes the id, and success means it is
                    // positive.
                    setColumnId(dbHelper.insertToTable(TovarCustomColumnTable.getTableName(), cv));
                    res = (getColumnId() > 0);
                    if(res) {
                        EventsUtils.logEditTovarCustomColumn();
                    }
                    break;
                case dsEdit:
                    String selection = TovarCustomColumnTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] selectionArgs = new String[] {
                            String.valueOf(getColumnId())
                    };
                    cv = getContentValues();
                    // The id is written back as well, on top of the values from getContentValues,
                    // which leave it out.
                    cv.put(TovarCustomColumnTable.getIdColumn(), getColumnId());
                    int updateRows = dbHelper.updateTable(TovarCustomColumnTable.getTableName(), cv, selection, selectionArgs);

                    // The update succeeds only when at least one row matched this id.
                    res = updateRows > 0;
                    break;
                default:
            }

        } finally {
            commitTransaction(res);
        }

        // Base class saving runs after this row's transaction has been committed and is skipped
        // when this row failed to save.
        res = res && super.save();

        return res;
    }

    /**
     * Only newBuilder can create one. build returns the enclosing instance itself, not a copy, so
     * later setter calls change the same object.
     */
    public class Builder {
        private Builder() {
        }

        public Builder setColumnId(int columnId) {
            TovarCustomColumn.this.setColumnId(columnId);
            return this;
        }

        public Builder setName(String value) {
            TovarCustomColumn.this.setName(value);
            return this;
        }

        public Builder setType(CustomColumnType type) {
            TovarCustomColumn.this.setType(type);
            return this;
        }

        public Builder setExcelColumnName(String value) {
            TovarCustomColumn.this.setExcelColumnName(value);
            return this;
        }

        public Builder setSort(int sort) {
            TovarCustomColumn.this.setSort(sort);
            return this;
        }

        public TovarCustomColumn build() {
            return TovarCustomColumn.this;
        }
    }
}
