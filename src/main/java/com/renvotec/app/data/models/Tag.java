/*
 * Models a tag row with a name, a color and a type, plus a selected flag used by lists. Edit
 * screens call initInsert or loadForEdit, then save, which validates the name and inserts or
 * updates ContentValues inside a transaction. delete removes the tag and its links to tovars.
 * getData and isModified read rows through CloudTagMapper. The two restoreState overloads let a
 * single tag, or an indexed series of tags, travel in one Bundle.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.SelectableItem;
import com.renvotec.app.data.beans.TagType;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.database.orm.tables.TovarTagTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.filters.BaseFilter;
import com.renvotec.app.data.repos.mappers.CloudTagMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import lombok.SneakyThrows;

public class Tag extends DbObject implements SelectableItem {

    public int id;
    public String name;
    /**
     * -1 means no color was chosen, and getColor then falls back to light gray.
     */
    public int color = -1;
    public TagType type;
    /**
     * Selection state for lists. It is saved in the Bundle but is neither written to the table nor
     * compared by equals.
     */
    public boolean selected = false;
    public final BaseFilter filter = new BaseFilter();

    @Override
    public final void getData(int id) {
        // Browse mode is set first; when no row has the id, the fields are left as they were.
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String whereClause = TagTable.sqlBuilder()
                    .getIdColumn().equal("?")
                    .build();
            String[] whereArgs = {String.valueOf(id)};
            cursor = dbHelper.queryTable(TagTable.getTableName(), whereClause, whereArgs);
            if (cursor.moveToFirst()) {
                this.id = id;
                new CloudTagMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public final boolean isModified() {
        if (isInserted()) {
            return true;
        }
        // Reloads the stored row and compares through equals, so a change to selected alone does
        // not count as a modification.
        Tag item = new CloudTag();
        item.getData(id);
        return !this.equals(item);

    }

    public void initInsert() {
        // -2 marks an unsaved tag, and new tags default to the TOVAR type.
        id = -2;
        dbState = DbState.dsInsert;
        name = "";
        color = -1;
        type = TagType.TOVAR;
    }

    public final void loadForEdit(int id) {
        getData(id);
        dbState = DbState.dsEdit;
    }

    @Override
    public boolean delete() {
        boolean result;
        beginTransaction();
        try {
            String sql = TagTable.sqlBuilder()
                    .getIdColumn().equal("?")
                    .build();
            // The tag row is deleted first, then its tovar links. result comes only from the link
            // removal, and the commit uses it.
            dbHelper.deleteFromTable(TagTable.getTableName(), sql, new String[]{String.valueOf(id)});

            String removeTagSql = TovarTagTable.deleteByTagIdSql(id);
            result = dbHelper.execQuery(removeTagSql);
        } catch (Throwable e) {
            // Any failure rolls back both deletions and is rethrown.
            commitTransaction(false);
            throw e;
        }
        commitTransaction(result);
        return result;
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectTag(this);
        super.inject();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("EXTRA_ID");
            name = savedInstanceState.getString("STORE_NAME");
            color = savedInstanceState.getInt("EXTRA_COLOR");
            // valueOf needs the saved type name. saveState writes that name with name(), so the
            // two must stay in step.
            type = TagType.valueOf(savedInstanceState.getString("EXTRA_TYPE"));
            selected = savedInstanceState.getBoolean("EXTRA_SELECTED");
        }
    }

    /**
     * Every key carries the position suffix, e.g. position 3 reads "EXTRA_ID3". Unlike the other
     * overload, the bundle is not checked for null.
     */
    public final void restoreState(int position, Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        id = savedInstanceState.getInt("EXTRA_ID" + position);
        name = savedInstanceState.getString("STORE_NAME" + position);
        color = savedInstanceState.getInt("EXTRA_COLOR" + position);
        type = TagType.valueOf(savedInstanceState.getString("EXTRA_TYPE" + position));
        selected = savedInstanceState.getBoolean("EXTRA_SELECTED" + position);
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("EXTRA_ID", id);
        outState.putString("STORE_NAME", name);
        outState.putInt("EXTRA_COLOR", color);
        // type must be non-null here. The keys have no position suffix, so they match the
        // single-bundle restoreState and not the indexed one.
        outState.putString("EXTRA_TYPE", type.name());
        outState.putBoolean("EXTRA_SELECTED", selected);
    }

    @SneakyThrows
    @Override
    public boolean save() {
        boolean result;
        beginTransaction();
        try {
            // validate throws on an empty or duplicate name; the catch rolls back and rethrows
            // under @SneakyThrows.
            validate();

            ContentValues values;
            result = false;

            switch (dbState) {
                case dsEdit:
                    String whereClause = TagTable.sqlBuilder()
                            .getIdColumn().equal("?")
                            .build();

                    String[] whereArgs = {String.valueOf(id)};
                    values = toContentValues();
                    values.put(BaseTable.getIdColumn(), id);
                    // Success means at least one row matched the id.
                    result = dbHelper.updateTable(TagTable.getTableName(), values, whereClause, whereArgs) > 0;
                    break;
                case dsInsert:
                    values = toContentValues();
                    // The inserted row's id replaces -2, and any positive id counts as success.
                    id = dbHelper.insertToTable(TagTable.getTableName(), values);
                    result = id > 0;
                    break;
                default:
                    // Other states write nothing and succeed.
                    result = true;
                    break;
            }
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        commitTransaction(result);
        return result && super.save();
    }

    /**
     * Returns true when another tag already has this name. Edit mode skips this tag's own id,
     * insert mode checks every row, and any other state returns false without a query.
     */
    public boolean isNameUnique() {
        Cursor cursor = null;
        try {
            String whereClause;
            String[] whereArgs = null;
            switch (dbState) {
                case dsEdit:
                    whereClause = TagTable.sqlBuilder()
                            .getIdColumn().notEqual("?").and()
                            .getNameColumn().equal("?")
                            .build();

                    whereArgs = new String[]{String.valueOf(id), name};
                    cursor = dbHelper.queryTable(TagTable.getTableName(), whereClause, whereArgs);
                    return cursor.getCount() != 0;
                case dsInsert:
                    whereClause = TagTable.sqlBuilder()
                            .getNameColumn().equal("?")
                            .build();
                    whereArgs = new String[]{name};
                    cursor = dbHelper.queryTable(TagTable.getTableName(), whereClause, whereArgs);
                    return cursor.getCount() != 0;

            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return false;
    }

    public boolean validate() {
        if (TextUtils.isEmpty(name)) {
            throw new ModelException(ResUtils.getString(R.string.mes_title_not_filled));
        }

        if (isNameUnique()) {
            throw new ModelException(ResUtils.getString(R.string.mes_tag_duplicate));
        }

        return true;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(TagTable.getNameColumn(), name);
        // The lowercase copy goes to its own column and the type is stored by its enum name. name
        // and type must both be non-null here.
        values.put(TagTable.getNameLowerColumn(), name.toLowerCase());
        values.put(TagTable.getColorColumn(), color);
        values.put(TagTable.getTypeColumn(), type.name());
        return values;
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final int getId() {
        return id;
    }

    public final int getColor() {
        if (color != -1) {
            // The low 24 bits are formatted as #RRGGBB, so the result is opaque; for example
            // 0x80FF0000 gives "#FF0000".
            return Color.parseColor(String.format("#%06X", 0xFFFFFF & color));
        } else {
            return ContextCompat.getColor(StockApp.getInstance(), R.color.light_gray);
        }
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            // The cursor is closed in the finally block even if reading the count fails, and a
            // query with no rows yields 0.
            cursor = dbHelper.execQuery(TagTable.getCountSql(), null);
            if (cursor.moveToFirst()) {
                count = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return count;
    }

    @Override
    public final String getObjectName() {
        return name;
    }

    @Override
    public final boolean hasFiltered() {
        return filter.isFiltered();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Tag) {
            Tag other = (Tag) obj;
            // Compares only the stored fields; selected and filter are left out.
            return id == other.id
                    && color == other.color
                    && type == other.type
                    && StringUtils.isEqual(name, other.name);
        }

        return super.equals(obj);
    }

    public class Builder {

    }
}
