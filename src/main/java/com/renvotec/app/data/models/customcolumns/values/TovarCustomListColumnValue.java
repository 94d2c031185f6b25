/*
 * Models one choosable entry of a list-type product custom column: its name, colour, sort position
 * and owning column id. Work starts with prepareInsert, which clears the fields and places the
 * entry after the last sort position, or with prepareEdit, which loads an existing row. save trims
 * the name, rejects an empty name or a name already used in the same column, then inserts or
 * updates inside a transaction. isModified and isSortChanged compare the object with what is
 * stored, and SelectableItem filtering is handed to the entry's own BaseFilter.
 */
package com.renvotec.app.data.models.customcolumns.values;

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
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.filters.BaseFilter;
import com.renvotec.app.data.repos.mappers.CloudTovarCustomListColumnValueMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import lombok.SneakyThrows;

public class TovarCustomListColumnValue extends DbObject implements SelectableItem {
    public int id;
    public String name;
    /**
     * -1 means no colour; getColor passes it through unchanged.
     */
    public int color = -1;
    public int columnId;
    public int sort;

    public boolean hidden = false;
    /**
     * Each entry gets its own filter, and hasFiltered reports that filter's state.
     */
    public final BaseFilter filter;

    public TovarCustomListColumnValue() {
        this.filter = new BaseFilter();
    }

    public class Builder {
    }

    @Override
    public final void getData(int id) {
        Cursor cursor = null;
        dbState = DbState.dsBrowse;
        try {
            String where = TovarCustomListValueTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = new String[]{String.valueOf(id)};

            cursor = dbHelper.queryTable(TovarCustomListValueTable.getTableName(), where, whereArgs);
            if (cursor.moveToFirst()) {
                // id is set before the mapper fills the other fields from the row.
                this.id = id;
                new CloudTovarCustomListColumnValueMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public void prepareInsert() {
        // -2 marks an entry not yet stored; save replaces it with the key returned by the insert.
        id = -2;
        dbState = DbState.dsInsert;
        reset();
    }

    @Override
    public final boolean isModified() {
        // An entry marked for insert counts as modified; otherwise a fresh copy is read by id and
        // compared on id, column, colour, sort and name.
        if (isInserted())
            return true;
        TovarCustomListColumnValue dbValue = new CloudTovarCustomListColumnValue();
        dbValue.getData(this.id);
        return !equals(dbValue);
    }

    public final void prepareEdit(int selectedId) {
        getData(selectedId);
        dbState = DbState.dsEdit;
    }

    private void reset() {
        name = "";
        color = -1;

        // a new value goes after the last sort position
        int lastSort = 0;
        Cursor cursor = dbHelper.execQuery(TovarCustomListValueTable.getSortSql(), null);
        try {
            if (cursor.moveToFirst())
                lastSort = DbUtils.getIntColumn(cursor, TovarCustomListValueTable.getSortColumn());
        } finally {
            DbUtils.closeCursor(cursor);
        }

        sort = lastSort + 1;
    }

    @Override
    public final int getId() {
        return id;
    }

    public final int getColor() {
        if (this.color == -1)
            return -1;
        // The mask drops the alpha byte and keeps red, green and blue. Example: 0x00FF8000 becomes
        // "#FF8000", which parseColor returns as the opaque 0xFFFF8000.
        int n = 0xFFFFFF & this.color;
        return Color.parseColor(String.format("#%06X", n));
    }

    @Override
    public final boolean hasFiltered() {
        return filter.isFiltered();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TovarCustomListColumnValue) {
            TovarCustomListColumnValue that = (TovarCustomListColumnValue) o;
            // hidden and filter are not compared, so changing them alone does not make an entry
            // differ.
            return (this.id == that.id)
                    && (this.columnId == that.columnId)
                    && (this.color == that.color)
                    && (this.sort == that.sort)
                    && (StringUtils.isEqual(this.name, that.name));
        }
        return super.equals(o);
    }

    public ContentValues buildValues() {
        // Trims the name and writes it back to the field, so calling buildValues also changes
        // name.
        name = (name == null ? "" : name).trim();
        ContentValues cv = new ContentValues();
        cv.put(TovarCustomListValueTable.getValueColumn(), this.name);
        cv.put(TovarCustomListValueTable.getColorColumn(), this.color);
        cv.put(TovarCustomListValueTable.getTovarCustomColumnIdColumn(), this.columnId);
        cv.put(TovarCustomListValueTable.getSortColumn(), this.sort);
        return cv;
    }

    public final boolean isDuplicate() {
        Cursor cursor = null;
        try {
            String where;
            String[] whereArgs;
            boolean duplicate = false;
            switch (dbState) {
                // For a new entry, any row with the same name in the same column is a duplicate.
                case dsInsert:
                    where = TovarCustomListValueTable.sqlBuilder()
                            .getValueColumn().equal("?")
                            .and().getTovarCustomColumnIdColumn().equal("?").build();
                    whereArgs = new String[]{name, String.valueOf(columnId)};
                    cursor = dbHelper.queryTable(TovarCustomListValueTable.getTableName(), where, whereArgs);
                    duplicate = cursor.getCount() != 0;
                    break;
                // When editing, the entry's own row is excluded, so saving it with an unchanged
                // name is allowed.
                case dsEdit:
                    where = TovarCustomListValueTable.sqlBuilder()
                            .getIdColumn().notEqual("?")
                            .and().getValueColumn().equal("?")
                            .and().getTovarCustomColumnIdColumn().equal("?").build();
                    whereArgs = new String[]{String.valueOf(id), name, String.valueOf(columnId)};
                    cursor = dbHelper.queryTable(TovarCustomListValueTable.getTableName(), where, whereArgs);
                    duplicate = cursor.getCount() != 0;
                    break;
            }

            // States other than insert and edit run no query and report no duplicate.
            return duplicate;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    public final boolean isSortChanged() {
        String sql = TovarCustomListValueTable.getSortSql(id);
        Cursor cursor = dbHelper.execQuery(sql, null);
        try {
            // An entry with no stored row reports no sort change.
            if (!cursor.moveToFirst())
                return false;

            int oldSort = DbUtils.getIntColumn(cursor, TovarCustomListValueTable.getSortColumn());
            return oldSort != sort;
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectTovarCustomListColumnValue(this);
        super.inject();
    }

    @Override
    @SneakyThrows
    public boolean save() {
        boolean result = true;
        beginTransaction();

        try {
            // The name is trimmed before the checks, so " Red " is tested and stored as "Red" and
            // matches an existing "Red".
            name = (name == null ? "" : name).trim();
            if (TextUtils.isEmpty(name)) {
                // Validation failures raise a ModelException with a message from string resources;
                // SneakyThrows lets it reach the caller.
                throw new ModelException(ResUtils.getString(R.string.message_empty_name));
            }

            if (isDuplicate()) {
                throw new ModelException(ResUtils.getString(R.string.message_duplicate_list_field));
            }

            ContentValues cv;
            switch (dbState) {
                case dsInsert:
                    cv = buildValues();
                    this.id = dbHelper.insertToTable(TovarCustomListValueTable.getTableName(), cv);
                    result = this.id > 0;
                    break;
                case dsEdit:
                    String where = TovarCustomListValueTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] whereArgs = new String[]{String.valueOf(this.id)};
                    cv = buildValues();
                    // The id is written back with the same value, so only name, colour, column and
                    // sort change.
                    cv.put(BaseTable.getIdColumn(), id);
                    int updCount = dbHelper.updateTable(TovarCustomListValueTable.getTableName(), cv, where, whereArgs);
                    result = updCount > 0;
                    break;
                default:
                    result = true;
                    break;
            }
        } finally {
            Log.d("change_sort", "saved - " + name);
            commitTransaction(result);
        }

        if (result)
            result = super.save();

        return result;
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        // Keys carry no prefix, so a second entry saved into the same Bundle overwrites the first.
        outState.putInt("EXTRA_ID", id);
        outState.putInt("EXTRA_LIST_ID", columnId);
        outState.putString("STORE_NAME", name);
        outState.putInt("EXTRA_COLOR", color);
        outState.putInt("EXTRA_COLUMN_SORT", sort);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("EXTRA_ID");
            columnId = savedInstanceState.getInt("EXTRA_LIST_ID");
            name = savedInstanceState.getString("STORE_NAME");
            color = savedInstanceState.getInt("EXTRA_COLOR");
            sort = savedInstanceState.getInt("EXTRA_COLUMN_SORT");
        }
    }

    @Override
    public boolean delete() {
        // Deletes by id; success means only that no exception was thrown, whether or not a row
        // matched.
        boolean result = false;
        beginTransaction();
        try {
            String where = TovarCustomListValueTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = new String[]{String.valueOf(id)};
            dbHelper.deleteFromTable(TovarCustomListValueTable.getTableName(), where, whereArgs);
            result = true;
        } finally {
            commitTransaction(result);
        }
        return result;
    }
}
