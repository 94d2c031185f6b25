/*
 * Persists one custom-column value of a document line and carries the column definition it belongs
 * to. getData loads a row by its id and then loads the matching column definition. save always
 * inserts a new row and stores the generated id in lineId. isModified compares the object against
 * a fresh copy read from the database. saveState and restoreState copy the ids, the raw value and
 * the column's fields into a Bundle under a caller-supplied key prefix, so several instances can
 * share one Bundle.
 */
package com.renvotec.app.data.models.customu441olumns.values;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.DocLineColumnTable;
import com.renvotec.app.data.models.customu441olumns.CustomColumn;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.StringUtils;

public class DocLineColumn extends BaseCustomColumnValue<CustomColumn> {
    private static final String LINE_ID = "LINE_ID";
    private static final String VALUE = "VALUE";
    private static final String COLUMN_ID = "COLUMN_ID";
    private static final String DOC_LINE_ID = "DOC_LINE_ID";
    private static final String COLUMN_NAME = "COLUMN_NAME";
    private static final String COLUMN_TYPE = "COLUMN_TYPE";
    private static final String COLUMN_EXCEL = "COLUMN_EXCEL";
    private static final String COLUMN_SORT = "COLUMN_SORT";
    private static final String COLUMN_INNER_DOC = "COLUMN_INNER_DOC";
    private static final String COLUMN_OUTER_DOC = "COLUMN_OUTER_DOC";
    private static final String COLUMN_INVENT_DOC = "COLUMN_INVENT_DOC";
    private static final String COLUMN_MOVE_DOC = "COLUMN_MOVE_DOC";

    private int lineId;
    private int columnId;
    private int docLineId;

    /**
     * Prepended to every Bundle key. It is set only by the two-argument saveState and restoreState
     * overloads, so the same prefix must be used on both sides for the keys to match.
     */
    private String statePrefix;

    public DocLineColumn() {
        super();
        setCustomColumn(ModelProvider.getCustomColumn());
    }

    /**
     * The Builder is an inner instance bound to a fresh DocLineColumn, and its setters mutate that
     * object directly.
     */
    public static Builder newBuilder() {
        return new DocLineColumn().new Builder();
    }

    /**
     * Two rows are equal when their line ids match and their raw, unconverted values match. Any
     * other type falls back to the inherited comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DocLineColumn) {
            DocLineColumn docLineColumn = (DocLineColumn) o;
            return this.getLineId() == docLineColumn.getLineId() && StringUtils.isEqual(this.getRawValue(), docLineColumn.getRawValue());
        }
        return super.equals(o);
    }

    public int getColumnId() {
        return columnId;
    }

    /**
     * Sets the browse state before querying. If no row has this id, the fields keep their previous
     * values.
     */
    public void getData(int lineId) {
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String query = DocLineColumnTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] values = {String.valueOf(lineId)};
            cursor = dbHelper.queryTable(DocLineColumnTable.getTableName(), query, values);
            if (cursor.moveToFirst()) {
                setLineId(DbUtils.getIntValue(DocLineColumnTable.getIdColumn(), cursor));
                setColumnId(DbUtils.getIntValue(DocLineColumnTable.getColumnIdColumn(), cursor));
                setDocLineId(DbUtils.getIntValue(DocLineColumnTable.getDocLineIdColumn(), cursor));
                setRawValue(DbUtils.getStringValue(DocLineColumnTable.getValueColumn(), cursor));
                // Loads the column definition after columnId is set, so that getValue and setValue
                // see the correct column type.
                getCustomColumn().getData(this.getColumnId());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public int getDocLineId() {
        return docLineId;
    }

    public int getLineId() {
        return lineId;
    }

    @Override
    protected void inject() {
        StockApp.getInstance().getAppComponent().injectDocLineColumn(this);
        super.inject();
    }

    /**
     * Reads the stored row with the same line id into a separate object. A pending insert always
     * counts as modified; otherwise the object is modified when the line id or the raw value
     * differs from the stored copy.
     */
    @Override
    public boolean isModified() {
        DocLineColumn docLineColumn = new DocLineColumn();
        docLineColumn.getData(this.getLineId());
        return dbState == DbState.dsInsert || !this.equals(docLineColumn);
    }

    /**
     * Rebuilds the column definition field by field from the Bundle rather than reloading it from
     * the database. The type is restored through valueOf on the name that saveState wrote, so the
     * two methods must stay in step.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            setLineId(savedInstanceState.getInt(statePrefix + LINE_ID));
            setColumnId(savedInstanceState.getInt(statePrefix + COLUMN_ID));
            setDocLineId(savedInstanceState.getInt(statePrefix + DOC_LINE_ID));
            setRawValue(savedInstanceState.getString(statePrefix + VALUE));
            getCustomColumn().setName(savedInstanceState.getString(statePrefix + COLUMN_NAME));
            getCustomColumn().setType(CustomColumnType.valueOf(savedInstanceState.getString(statePrefix + COLUMN_TYPE)));
            getCustomColumn().setExcelColumnName(savedInstanceState.getString(statePrefix + COLUMN_EXCEL));
            getCustomColumn().setSort(savedInstanceState.getInt(statePrefix + COLUMN_SORT));
            getCustomColumn().setUseInnerDoc(savedInstanceState.getBoolean(statePrefix + COLUMN_INNER_DOC));
            getCustomColumn().setUseOuterDoc(savedInstanceState.getBoolean(statePrefix + COLUMN_OUTER_DOC));
            getCustomColumn().setUseInventDoc(savedInstanceState.getBoolean(statePrefix + COLUMN_INVENT_DOC));
            getCustomColumn().setUseMoveDoc(savedInstanceState.getBoolean(statePrefix + COLUMN_MOVE_DOC));
        }
    }

    /**
     * Stores the prefix first, because the single-argument restoreState builds every key from it.
     */
    public void restoreState(Bundle savedInstanceState, String statePrefix) {
        this.statePrefix = statePrefix;
        restoreState(savedInstanceState);
    }

    /**
     * Inserts regardless of dbState, inside its own transaction. The transaction is committed with
     * the success flag even if the insert throws.
     */
    @Override
    public boolean save() throws Exception {
        boolean result = true;
        beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(DocLineColumnTable.getColumnIdColumn(), columnId);
            values.put(DocLineColumnTable.getDocLineIdColumn(), docLineId);
            values.put(DocLineColumnTable.getValueColumn(), value);

            // The id returned by the insert becomes the line id; a result of zero or less marks
            // the save as failed.
            lineId = dbHelper.insertToTable(DocLineColumnTable.getTableName(), values);
            result = lineId > 0;
        } finally {
            commitTransaction(result);
        }
        // The inherited save runs only when the insert succeeded, because && short-circuits.
        result = result && super.save();
        return result;
    }

    /**
     * Writes the same keys that restoreState reads, including the full column definition, so that
     * a restored object needs no database access.
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt(statePrefix + LINE_ID, this.getLineId());
        outState.putInt(statePrefix + COLUMN_ID, this.getColumnId());
        outState.putInt(statePrefix + DOC_LINE_ID, this.getDocLineId());
        outState.putString(statePrefix + VALUE, value);
        outState.putString(statePrefix + COLUMN_NAME, getCustomColumn().getName());
        outState.putString(statePrefix + COLUMN_TYPE, getCustomColumn().getType().name());
        outState.putString(statePrefix + COLUMN_EXCEL, getCustomColumn().getExcelColumnName());
        outState.putInt(statePrefix + COLUMN_SORT, getCustomColumn().getSort());
        outState.putBoolean(statePrefix + COLUMN_INNER_DOC, getCustomColumn().isUseInnerDoc());
        outState.putBoolean(statePrefix + COLUMN_OUTER_DOC, getCustomColumn().isUseOuterDoc());
        outState.putBoolean(statePrefix + COLUMN_INVENT_DOC, getCustomColumn().isUseInventDoc());
        outState.putBoolean(statePrefix + COLUMN_MOVE_DOC, getCustomColumn().isUseMoveDoc());
    }

    public void saveState(Bundle outState, String statePrefix) {
        this.statePrefix = statePrefix;
        saveState(outState);
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setDocLineId(int docLineId) {
        this.docLineId = docLineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    /**
     * Each setter forwards to the enclosing DocLineColumn, and build returns that same object, so
     * repeated build calls return one instance.
     */
    public class Builder {

        private Builder() {
        }

        public DocLineColumn build() {
            return DocLineColumn.this;
        }

        public Builder setColumId(int columId) {
            DocLineColumn.this.setColumnId(columId);
            return this;
        }

        public Builder setCustomColumn(CustomColumn customColumn) {
            DocLineColumn.this.setCustomColumn(customColumn);
            return this;
        }

        public Builder setDocLineId(int docLineId) {
            DocLineColumn.this.setDocLineId(docLineId);
            return this;
        }

        public Builder setLineId(int lineId) {
            DocLineColumn.this.setLineId(lineId);
            return this;
        }

        /**
         * Goes through the converting setValue, so setCustomColumn must be called first for a date
         * column. Otherwise the value is converted using the column the constructor installed.
         */
        public Builder setValue(String value) {
            DocLineColumn.this.setValue(value);
            return this;
        }
    }
}
