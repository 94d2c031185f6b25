/*
 * Persists the value of a custom column for one product row and keeps the matching column
 * definition loaded. getData and edit read a row by id through populate, which also loads the
 * column definition. addColumnValue prepares an insert. save then inserts or updates depending on
 * dbState. isModified skips empty values that were never stored and otherwise compares the object
 * against a fresh copy from the database. Bundle state uses a caller-supplied key prefix, and the
 * column definition saves its own state under that same prefix.
 */
package com.renvotec.app.data.models.customu441olumns.values;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.customu441olumns.TovarCustomColumn;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

public class TovarCustomColumnValue extends BaseCustomColumnValue<TovarCustomColumn> {
    private static final String ID = "ID";
    private static final String TOVAR_COLUMN_ID = "TOVAR_COLUMN_ID";
    private static final String TOVAR_ID = "TOVAR_ID";
    private static final String VALUE = "VALUE";

    private int id;
    private int tovarCustomColumnId;
    private int tovarId;
    /**
     * Kept only in memory: it is not written by getContentValues, saveState or restoreState.
     */
    private int color = -1;

    /**
     * Key prefix used for all Bundle keys, including the column definition's. It is set only by
     * the two-argument saveState and restoreState overloads.
     */
    private String statePrefix;

    public TovarCustomColumnValue() {
        super();
        setCustomColumn(ModelProvider.getTovarCustomColumn());
    }

    /**
     * The returned Builder mutates the TovarCustomColumnValue obtained from ModelProvider and
     * returns that same object from build.
     */
    public static Builder builder() {
        return ModelProvider.getTovarCustomColumnValue().new Builder();
    }

    /**
     * Marks the object for insertion with id -2. The id is replaced by the generated one when save
     * runs in the insert state.
     */
    public void addColumnValue(int tovarId) {
        setNewId(-2);
        setTovarId(tovarId);
        dbState = DbState.dsInsert;
    }

    /**
     * Deletes the row matching the current id inside a transaction. The transaction commits only
     * when deleteFromTable returns normally; the method itself returns true.
     */
    @Override
    public boolean delete() {
        boolean success = false;
        beginTransaction();
        try {
            String query = TovarCustomColumnValueTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] values = {String.valueOf(getId())};
            dbHelper.deleteFromTable(TovarCustomColumnValueTable.getTableName(), query, values);
            success = true;
        } finally {
            commitTransaction(success);
        }
        return true;
    }

    /**
     * Loads the row first and then switches to the edit state, because getData resets the state to
     * browse.
     */
    public void edit(int id) {
        getData(id);
        dbState = DbState.dsEdit;
    }

    /**
     * Two values are equal when their ids match and their raw values match. This is what
     * isModifiedOnly relies on.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TovarCustomColumnValue) {
            TovarCustomColumnValue tovarCustomColumnValue = (TovarCustomColumnValue) o;
            return this.getId() == tovarCustomColumnValue.getId() && StringUtils.isEqual(this.getRawValue(), tovarCustomColumnValue.getRawValue());
        }
        return super.equals(o);
    }

    public int getColor() {
        return color;
    }

    /**
     * Holds the column id, product id and raw value but no row id. save adds the id for updates
     * only.
     */
    protected ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(TovarCustomColumnValueTable.getTovarCustomColumnIdColumn(), getTovarCustomColumnId());
        values.put(TovarCustomColumnValueTable.getTovarIdColumn(), getTovarId());
        values.put(TovarCustomColumnValueTable.getValueColumn(), value);
        return values;
    }

    /**
     * If no row matches, the fields keep their prior values, yet dbState is still reset to browse.
     */
    public void getData(int id) {
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String query = TovarCustomColumnValueTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] values = {String.valueOf(id)};
            cursor = dbHelper.queryTable(TovarCustomColumnValueTable.getTableName(), query, values);
            if (cursor.moveToFirst()) {
                populate(cursor);
                // Reassigns the requested id after populate, which has already read it from the
                // row.
                setId(id);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Counts the rows through the table's count query and returns 0 when the cursor is empty.
     */
    public int getItemCount() {
        Cursor cursor = dbHelper.execQuery(TovarCustomColumnValueTable.getCountSql(), null);
        int res = 0;
        if (cursor.moveToFirst()) {
            res = DbUtils.getIntValue(TovarCustomColumnValueTable.getCountColumn(), cursor);
        }
        DbUtils.closeCursor(cursor);
        return res;
    }

    public int getTovarCustomColumnId() {
        return tovarCustomColumnId;
    }

    public int getTovarId() {
        return tovarId;
    }

    /**
     * Finds the row id for one product and column pair, returning -1 when no such row exists.
     */
    public int getValueIdForTovarColumn(int tovarProductId, int tovarColumnId) {
        String query = TovarCustomColumnValueTable.getValueIdForTovarColumn(tovarProductId, tovarColumnId);
        Cursor cursor = dbHelper.execQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                return DbUtils.getIntValue(TovarCustomColumnValueTable.getIdColumn(), cursor);
            } else {
                return -1;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Returns an open cursor; the caller must close it.
     */
    public Cursor getValuesList(int tovarColumnId) {
        return dbHelper.execQuery(TovarCustomColumnValueTable.getColumnValuesListByColumnSql(tovarColumnId), null);
    }

    @Override
    protected void inject() {
        StockApp.getInstance().getAppComponent().injectTovarCustomColumnValue(this);
        super.inject();
    }

    /**
     * Counts the stored rows for this product and column pair.
     */
    @Override
    public boolean isModified() {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = dbHelper.execQuery(TovarCustomColumnValueTable.getColumnValuesListByTypeAndTovarSql(getTovarId(), getTovarCustomColumnId()), null);
            result = TextUtils.isEmpty(getRawValue()) && cursor.getCount() == 0;
        } finally {
            DbUtils.closeCursor(cursor);
        }
        // An empty value with no stored row counts as unchanged
        return !result && isModifiedOnly();
    }

    /**
     * A pending insert is always modified. Otherwise the row with the same id is reloaded into
     * another instance and compared by id and raw value.
     */
    public boolean isModifiedOnly() {
        TovarCustomColumnValue tovarCustomColumnValue = ModelProvider.getTovarCustomColumnValue();
        tovarCustomColumnValue.getData(this.getId());
        return dbState == DbState.dsInsert || !this.equals(tovarCustomColumnValue);
    }

    /**
     * Copies the row's columns and then loads the column definition by its id, so the cursor must
     * already be positioned on a row.
     */
    protected void populate(Cursor cursor) {
        setId(DbUtils.getIntValue(TovarCustomColumnValueTable.getIdColumn(), cursor));
        setTovarCustomColumnId(DbUtils.getIntValue(TovarCustomColumnValueTable.getTovarCustomColumnIdColumn(), cursor));
        setTovarId(DbUtils.getIntValue(TovarCustomColumnValueTable.getTovarIdColumn(), cursor));
        this.value = DbUtils.getStringValue(TovarCustomColumnValueTable.getValueColumn(), cursor);
        getCustomColumn().getData(getTovarCustomColumnId());
    }

    /**
     * Delegates the column definition to its own restoreState with the same prefix, mirroring
     * saveState.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            setId(savedInstanceState.getInt(statePrefix + ID));
            setTovarId(savedInstanceState.getInt(statePrefix + TOVAR_ID));
            setTovarCustomColumnId(savedInstanceState.getInt(statePrefix + TOVAR_COLUMN_ID));
            setRawValue(savedInstanceState.getString(statePrefix + VALUE));
            getCustomColumn().restoreState(savedInstanceState, statePrefix);
        }
    }

    public void restoreState(Bundle savedInstanceState, String statePrefix) {
        this.statePrefix = statePrefix;
        restoreState(savedInstanceState);
    }

    /**
     * Chooses the SQL operation by dbState. For example, an object built by addColumnValue is in
     * the insert state and receives its id from the insert, whereas a browse-state object writes
     * nothing and still succeeds.
     */
    @Override
    public boolean save() throws Exception {
        boolean result = true;
        beginTransaction();
        try {
            ContentValues values = new ContentValues();
            switch (dbState) {
                case dsInsert:
                    values = getContentValues();
                    setNewId(dbHelper.insertToTable(TovarCustomColumnValueTable.getTableName(), values));
                    result = getId() > 0;
                    break;
                case dsEdit:

                    String query = TovarCustomColumnValueTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] queryValues = {String.valueOf(getId())};

                    values = getContentValues();
                    // The update sets the id column to its current value, next to the other
                    // fields.
                    values.put(TovarCustomColumnValueTable.getIdColumn(), getId());
                    // The update succeeds only if at least one row was changed.
                    result = dbHelper.updateTable(TovarCustomColumnValueTable.getTableName(), values, query, queryValues) > 0;
                    break;
                default:
                    result = true;
                    break;
            }
        } finally {
            commitTransaction(result);
        }
        // The inherited save runs only when the database step succeeded.
        result = result && super.save();
        return result;
    }

    /**
     * Writes the same keys that restoreState reads; the column definition adds its own keys under
     * the same prefix.
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt(statePrefix + ID, getId());
        outState.putInt(statePrefix + TOVAR_ID, getTovarId());
        outState.putInt(statePrefix + TOVAR_COLUMN_ID, getTovarCustomColumnId());
        outState.putString(statePrefix + VALUE, value);
        getCustomColumn().saveState(outState, statePrefix);
    }

    public void saveState(Bundle outState, String statePrefix) {
        this.statePrefix = statePrefix;
        saveState(outState);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Performs the same assignment as setId; addColumnValue and save call it.
     */
    public void setNewId(int id) {
        this.id = id;
    }

    public void setTovarCustomColumnId(int tovarCustomColumnId) {
        this.tovarCustomColumnId = tovarCustomColumnId;
    }

    public void setTovarId(int tovarId) {
        this.tovarId = tovarId;
    }

    /**
     * Each setter changes the enclosing object in place, and build returns that same object, not a
     * copy.
     */
    public class Builder {

        private Builder() {
        }

        public TovarCustomColumnValue build() {
            return TovarCustomColumnValue.this;
        }

        /**
         * Sets dbState directly, which decides whether save inserts, updates or does nothing.
         */
        public Builder setDbState(DbState dbState) {
            TovarCustomColumnValue.this.dbState = dbState;
            return this;
        }

        public Builder setId(int id) {
            TovarCustomColumnValue.this.setId(id);
            return this;
        }

        public Builder setTovarCustomColumn(TovarCustomColumn tovarCustomColumn) {
            TovarCustomColumnValue.this.setCustomColumn(tovarCustomColumn);
            return this;
        }

        public Builder setTovarCustomColumnId(int tovarCustomColumnId) {
            TovarCustomColumnValue.this.setTovarCustomColumnId(tovarCustomColumnId);
            return this;
        }

        public Builder setTovarId(int tovarId) {
            TovarCustomColumnValue.this.setTovarId(tovarId);
            return this;
        }

        /**
         * Converts through setValue using the current column type, so setTovarCustomColumn must be
         * called before this for a date value to be stored as epoch milliseconds.
         */
        public Builder setValue(String value) {
            TovarCustomColumnValue.this.setValue(value);
            return this;
        }
    }
}
