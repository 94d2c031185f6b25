/*
 * Models one value of a custom list column as a row in the custom list value table, and lets the
 * user pick it as a selectable item. addList or editList sets dbState. save then checks it through
 * isValid and hasDuplicate, and inserts or updates inside a transaction before handing off to
 * super.save. getData and populate fill the fields from a cursor, and isModified compares them
 * against a freshly loaded copy of the same id. saveState and restoreState carry the editable
 * fields across a Bundle under matching keys, and newBuilder fills an instance field by field.
 */
package com.renvotec.app.data.models.customu441olumns.values;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.SelectableItem;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.List;

public class TovarCustomListColumnValue extends DbObject implements SelectableItem {
    /**
     * Bundle keys shared by saveState and restoreState, so each pair must keep using the same
     * constant.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_LIST_ID = "EXTRA_LIST_ID";
    private static final String EXTRA_VALUE = "STORE_NAME";
    private static final String EXTRA_COLOR = "EXTRA_COLOR";
    public static final String EXTRA_COLUMN_SORT = "EXTRA_COLUMN_SORT";

    private int id;
    private int listId;
    private String value;
    /**
     * White doubles as the "no colour" marker checked by hasColor and used as the fallback in
     * populate.
     */
    private int color = Color.WHITE;
    private int sort;
    /**
     * Only UI selection state: it is not stored, saved to a Bundle or compared in equals.
     */
    private boolean selected = false;

    /**
     * Prepares a new unsaved value placed after all existing ones: if the sort query yields 4, the
     * new value gets sort 5, and with no rows it gets 1; listId is left as it was.
     */
    public void addList() {
        id = -2;
        dbState = DbState.dsInsert;
        value = "";
        color = Color.WHITE;
        setSort(getLastCustomColumnSort() + 1);
    }

    /**
     * Reads the sort column from the first row the sort query returns, or 0 when it returns no
     * row; the cursor is closed on every path.
     */
    private int getLastCustomColumnSort() {
        Cursor cursor = dbHelper.execQuery(TovarCustomListValueTable.getSortSql(), null);
        try {
            if (cursor.moveToFirst()) {
                return DbUtils.getIntValue(TovarCustomListValueTable.getSortColumn(), cursor);
            } else {
                return 0;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public void copy(TovarCustomListColumnValue tovarCustomListColumn) {
        setValue(tovarCustomListColumn.getValue());
    }

    /**
     * Commits the transaction as successful only when at least one row with this id was removed;
     * on any exception it commits with false and rethrows.
     */
    @Override
    public boolean delete() throws Exception {
        beginTransaction();
        int deleted;
        try {
            String whereClause = TovarCustomListValueTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = new String[]{String.valueOf(id)};
            deleted = dbHelper.deleteFromTable(TovarCustomListValueTable.getTableName(), whereClause, whereArgs);
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        boolean result = deleted > 0;
        commitTransaction(result);
        return result;
    }

    /**
     * Loads the row first, then switches to edit mode, because getData itself resets dbState to
     * browse.
     */
    public void editList(int listColumnId) {
        getData(listColumnId);
        dbState = DbState.dsEdit;
    }

    /**
     * Two values are equal when id, listId, color, sort and value text all match; selected is
     * ignored, and other types fall back to the superclass comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TovarCustomListColumnValue) {
            TovarCustomListColumnValue listColumnValue = (TovarCustomListColumnValue) o;
            return getId() == listColumnValue.getId()
                    && getListId() == listColumnValue.getListId()
                    && getColor() == listColumnValue.getColor()
                    && getSort() == listColumnValue.getSort()
                    && StringUtils.isEqual(getValue(), listColumnValue.getValue());
        }
        return super.equals(o);
    }

    public Cursor getAllFields() {
        return dbHelper.execQuery(TovarCustomListValueTable.getAllFields(), null);
    }

    public int getColor() {
        return color;
    }

    /**
     * Keeps only the low 24 bits and reparses them as #RRGGBB, so the result is always opaque:
     * 0x80FF0000 becomes "#FF0000", which parses to 0xFFFF0000.
     */
    public int getColorInt() {
        if (!hasColor())
            return Color.WHITE;

        return Color.parseColor(String.format("#%06X", (0xFFFFFF & getColor())));
    }

    /**
     * The id is left out so an insert lets the database assign it; save adds it back for updates.
     */
    protected ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TovarCustomListValueTable.getValueColumn(), value);
        contentValues.put(TovarCustomListValueTable.getColorColumn(), color);
        contentValues.put(TovarCustomListValueTable.getTovarCustomColumnIdColumn(), listId);
        contentValues.put(TovarCustomListValueTable.getSortColumn(), getSort());

        return contentValues;
    }

    /**
     * dbState becomes browse even when no row matches, and in that case id and the other fields
     * keep their previous values.
     */
    @Override
    public void getData(int searchId) {
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String whereClause = TovarCustomListValueTable.sqlBuilder()
                    .getIdColumn().equal("?").build();
            String[] whereArgs = new String[]{String.valueOf(searchId)};
            cursor = dbHelper.queryTable(TovarCustomListValueTable.getTableName(), whereClause, whereArgs);

            if (cursor.moveToFirst()) {
                this.id = searchId;
                populate(cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public Cursor getFields(int columnListId) {
        return dbHelper.execQuery(TovarCustomListValueTable.getFieldsForList(columnListId), null);
    }

    public Cursor getFieldsByIds(List<Integer> listColumnValueIds) {
        return dbHelper.execQuery(TovarCustomListValueTable.getFieldsByIds(listColumnValueIds), null);
    }

    public int getId() {
        return id;
    }

    public int getListId() {
        return listId;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any stored colour other than opaque white counts as a colour, including white with a
     * different alpha.
     */
    public boolean hasColor() {
        return getColor() != Color.WHITE;
    }

    /**
     * A duplicate is another row in the same list with identical value text. In edit mode the
     * row's own id is excluded so saving it unchanged does not match itself. In any other state
     * the check is skipped and returns false.
     */
    public boolean hasDuplicate() {
        Cursor cursor = null;
        try {
            switch (dbState) {
                case dsInsert:
                    String whereClause = TovarCustomListValueTable.sqlBuilder()
                            .getValueColumn().equal("?").and()
                            .getTovarCustomColumnIdColumn().equal("?").build();
                    String[] whereArgs = new String[]{value, String.valueOf(listId)};
                    cursor = dbHelper.queryTable(TovarCustomListValueTable.getTableName(), whereClause, whereArgs);
                    return cursor.getCount() != 0;
                case dsEdit:
                    whereClause = TovarCustomListValueTable.sqlBuilder()
                            .getIdColumn().notEqual("?").and()
                            .getValueColumn().equal("?").and()
                            .getTovarCustomColumnIdColumn().equal("?").build();
                    whereArgs = new String[]{String.valueOf(id), value, String.valueOf(listId)};
                    cursor = dbHelper.queryTable(TovarCustomListValueTable.getTableName(), whereClause, whereArgs);
                    return cursor.getCount() != 0;
                default:
                    return false;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    protected void inject() {
        StockApp.getInstance().getAppComponent().injectTovarCustomListColumnValue(this);
        super.inject();
    }

    /**
     * Loads a separate instance by this id and compares field by field; a value in insert state
     * always counts as modified.
     */
    @Override
    public boolean isModified() {
        TovarCustomListColumnValue listColumnValue = ModelProvider.getTovarCustomListColumn();
        listColumnValue.getData(getId());
        return !equals(listColumnValue) || dbState == DbState.dsInsert;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Compares the sort stored for this id with the in-memory one; when no row exists for the id
     * it reports no change.
     */
    public boolean isSortChanged() {
        String sql = TovarCustomListValueTable.getSortSql(getId());
        Cursor cursor = dbHelper.execQuery(sql, null);

        try {
            if (cursor.moveToFirst()) {
                int dbSort = DbUtils.getIntValue(TovarCustomListValueTable.getSortColumn(), cursor);
                return dbSort != getSort();
            } else {
                return false;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Failures surface as a ModelException carrying a localized message rather than as a false
     * result, so callers must catch it.
     */
    protected boolean isValid() {
        if (TextUtils.isEmpty(value))
            throw new ModelException(ResUtils.getString(R.string.message_empty_name));

        if (hasDuplicate())
            throw new ModelException(ResUtils.getString(R.string.message_duplicate_list_field));

        return true;
    }

    /**
     * Does not read the id, so callers set it themselves, as getData does. The colour column is
     * optional in the cursor, and when absent the value falls back to white.
     */
    protected void populate(Cursor cursor) {
        value = DbUtils.getStringValue(TovarCustomListValueTable.getValueColumn(), cursor);
        listId = DbUtils.getIntValue(TovarCustomListValueTable.getTovarCustomColumnIdColumn(), cursor);
        color = cursor.getColumnIndex(TovarCustomListValueTable.getColorColumn()) >= 0
                ? DbUtils.getIntValue(TovarCustomListValueTable.getColorColumn(), cursor)
                : Color.WHITE;
        setSort(DbUtils.getIntValue(TovarCustomListValueTable.getSortColumn(), cursor));
    }

    /**
     * Keys missing from the Bundle come back as 0 for ints and null for the value string; a null
     * Bundle leaves the fields untouched.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            setId(savedInstanceState.getInt(EXTRA_ID));
            setListId(savedInstanceState.getInt(EXTRA_LIST_ID));
            setValue(savedInstanceState.getString(EXTRA_VALUE));
            setColor(savedInstanceState.getInt(EXTRA_COLOR));
            setSort(savedInstanceState.getInt(EXTRA_COLUMN_SORT));
        }
    }

    /**
     * Insert takes the new row id from insertToTable and succeeds only if it is positive. Edit
     * updates by id and succeeds only if a row changed. In any other state nothing is written and
     * result stays true. super.save runs only after a successful write, because of the
     * short-circuit &&.
     */
    @Override
    public boolean save() throws Exception {
        beginTransaction();
        // stays true unless the write itself reports failure, so the transaction is committed
        boolean result = true;
        try {
            if (!isValid()) {
                return false;
            }
            switch (dbState) {
                case dsInsert:
                    id = dbHelper.insertToTable(TovarCustomListValueTable.getTableName(), getContentValues());
                    result = id > 0;
                    break;
                case dsEdit:
                    String whereClause = TovarCustomListValueTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] whereArgs = new String[]{String.valueOf(id)};
                    ContentValues contentValues = getContentValues();
                    // The id is written into the update values as well as used in the where
                    // clause, so the row keeps its id.
                    contentValues.put(TovarCustomListValueTable.getIdColumn(), id);

                    int updated = dbHelper.updateTable(TovarCustomListValueTable.getTableName(), contentValues, whereClause, whereArgs);
                    result = updated > 0;
                    break;
            }
        } finally {
            Log.d("change_sort", "saved - " + getValue());
            commitTransaction(result);
        }
        return result && super.save();
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        outState.putInt(EXTRA_ID, getId());
        outState.putInt(EXTRA_LIST_ID, getListId());
        outState.putString(EXTRA_VALUE, getValue());
        outState.putInt(EXTRA_COLOR, getColor());
        outState.putInt(EXTRA_COLUMN_SORT, getSort());
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The builder is an inner class bound to an instance obtained from ModelProvider, so every
     * setter writes straight into that instance's fields.
     */
    public static Builder newBuilder() {
        return ModelProvider.getTovarCustomListColumn().new Builder();
    }

    public class Builder {

        private Builder() {

        }

        /**
         * Returns the bound instance itself, not a copy; dbState is whatever that instance already
         * had.
         */
        public TovarCustomListColumnValue build() {
            return TovarCustomListColumnValue.this;
        }

        public Builder setColor(int color) {
            TovarCustomListColumnValue.this.color = color;
            return this;
        }

        public Builder setId(int id) {
            TovarCustomListColumnValue.this.id = id;
            return this;
        }

        public Builder setListId(int listId) {
            TovarCustomListColumnValue.this.listId = listId;
            return this;
        }

        /**
         * Unlike the other builder setters, this one goes through the outer setSort rather than
         * assigning the field directly.
         */
        public Builder setSort(int sort) {
            TovarCustomListColumnValue.this.setSort(sort);
            return this;
        }

        public Builder setValue(String value) {
            TovarCustomListColumnValue.this.value = value;
            return this;
        }
    }

    /** The search text the list of values is filtered by. */
    public final com.renvotec.app.data.models.filters.BaseFilter filter = new com.renvotec.app.data.models.filters.BaseFilter();
}
