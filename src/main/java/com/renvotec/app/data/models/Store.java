/*
 * Models a store row that can also act as a group, since stores point to a parent through
 * parentId. Edit screens call initInsert or loadForEdit, change the public fields, then call save.
 * save validates the name, writes ContentValues inside a transaction and refreshes the
 * selected-store preferences after an edit. delete first runs checkCanDelete, then drops the group
 * links and the row. getData and isModified read rows through CloudStoreMapper, and saveState and
 * restoreState carry the editable fields across a Bundle.
 */
package com.renvotec.app.data.models;

import com.renvotec.app.data.managers.RestrictionManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.DocumentTable;
import com.renvotec.app.data.database.orm.tables.GroupStoreTable;
import com.renvotec.app.data.database.orm.tables.StoreTable;
import com.renvotec.app.data.database.sort.StoresColumnList;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.filters.BaseFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.mappers.CloudStoreMapper;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import lombok.SneakyThrows;

public class Store extends DbObject {

    /**
     * Sort and filter state reported by hasSorted and hasFiltered; both objects stay the same for
     * the object's whole life.
     */
    public final StoresColumnList sorter = new StoresColumnList();
    public final BaseFilter filter = new BaseFilter();

    public int id;
    public String name;
    public int parentId;
    /**
     * -1 means no color was chosen, and getColor then falls back to the theme accent.
     */
    public int color = -1;
    public int position;
    public boolean hidden;
    public RestrictionManager restrictionManager;

    @Override
    public final void getData(int id) {
        // Browse mode is set before the query; when no row has the id, the other fields keep their
        // previous values.
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            String whereClause = StoreTable.sqlBuilder()
                    .getIdColumn().equal("?")
                    .build();
            String[] whereArgs = {String.valueOf(id)};
            cursor = dbHelper.queryTable(StoreTable.getTableName(), whereClause, whereArgs);
            if (cursor.moveToFirst()) {
                this.id = id;
                new CloudStoreMapper<>().fillFromCursor(this, cursor);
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
        // A fresh copy is read from the table and compared through equals, so only id, hidden,
        // parentId, color and name count as changes. An inserted object counts as modified without
        // any query.
        Store store = new CloudStore();
        store.getData(id);
        return !this.equals(store);

    }


    public void initInsert(int parentId) {
        // -5 is the unsaved marker that restoreDbState checks to put the object back into insert
        // mode.
        id = -5;
        dbState = DbState.dsInsert;
        this.parentId = parentId;
        name = "";
        hidden = false;
        color = -1;
    }

    public final void checkCanDelete() {
        // Id -2 is refused before any query, with the parent-node message.
        if (id == -2) {
            throw new ModelException(ResUtils.getString(R.string.message_cannot_delete_parent_node));
        }

        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            String sql = StoreTable.sqlBuilder()
                    .getParentIdColumn().equal("?")
                    .build();
            cursor1 = dbHelper.queryTable(StoreTable.getTableName(), sql, new String[]{String.valueOf(id)});
            // Any child store that points here through its parent id blocks the delete, so a group
            // must be emptied first.
            if (cursor1.getCount() > 0) {
                throw new ModelException(ResUtils.getString(R.string.message_can_not_delete_group));
            }

            sql = DocumentTable.sqlBuilder()
                    .getStoreColumn().equal("?").or()
                    .getDestStoreColumn().equal("?")
                    .build();
            cursor = dbHelper.queryTable(DocumentTable.getTableName(), sql, new String[]{String.valueOf(id),String.valueOf(id)});

            // A document that names this store as its source or destination also blocks the
            // delete.
            if (cursor.getCount() > 0) {
                throw new ModelException(ResUtils.getString(R.string.message_can_not_delete_store));
            }
        } finally {
            // Both cursors are closed here, whether the checks pass or throw.
            DbUtils.closeCursor(cursor);
            DbUtils.closeCursor(cursor1);
        }
    }

    public final void loadForEdit(int id) {
        getData(id);
        dbState = DbState.dsEdit;
    }

    @Override
    public boolean delete() {
        beginTransaction();
        boolean result = false;
        try {
            // checkCanDelete throws inside the try, so the finally block commits with result still
            // false and the exception propagates.
            checkCanDelete();
            String removeTagSql = GroupStoreTable.getDeleteStoreSql(id);
            // Group links are removed first. The store row is deleted and the preferences are
            // reset only when that statement reports success.
            if (result = dbHelper.execQuery(removeTagSql)) {

                String sql = StoreTable.sqlBuilder()
                        .getIdColumn().equal("?")
                        .build();

                dbHelper.deleteFromTable(StoreTable.getTableName(), sql, new String[]{String.valueOf(id)});
                updateSelectedPrefs(true);
                result = true;
            }
        } finally {
            commitTransaction(result);
        }
        return result;
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectStore(this);
        super.inject();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("STORE_NAME");
            // Falls back to -1 when the key is absent.
            parentId = savedInstanceState.getInt("PARENT_ID", -1);
            hidden = savedInstanceState.getBoolean("HIDDEN");
            color = savedInstanceState.getInt("COLOR");

        }
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("STORE_NAME", name);
        outState.putInt("PARENT_ID", parentId);
        outState.putBoolean("HIDDEN", hidden);
        outState.putInt("COLOR", color);
    }

    @Override
    public final void restoreDbState() {
        // Only the -5 marker set by initInsert brings back insert mode; every other id resumes
        // editing.
        setDbState(id == -5 ? DbState.dsInsert : DbState.dsEdit);
    }

    public final int getColor() {
        if (color != -1) {
            // Keeps the low 24 bits and formats them as #RRGGBB, dropping any alpha, so parseColor
            // returns an opaque color; for example 0x12345678 becomes "#345678".
            return Color.parseColor(String.format("#%06X", 0xFFFFFF & color));
        }
        return ColorUtils.getThemeColor(R.attr.stock_accent);
    }

    @SneakyThrows
    @Override
    public boolean save() {
        boolean result;
        beginTransaction();
        try {
            // validate throws ModelException on an empty or duplicate name. The catch below rolls
            // back and rethrows, which @SneakyThrows allows without a throws clause.
            validate();

            ContentValues values = new ContentValues();
            result = false;

            switch (dbState) {
                case dsEdit:
                    String whereClause = StoreTable.sqlBuilder()
                            .getIdColumn().equal("?")
                            .build();

                    String[] whereArgs = {String.valueOf(id)};
                    values = toContentValues();
                    values.put(BaseTable.getIdColumn(), id);
                    // Success means at least one row matched the id; the id column is written back
                    // with its own value.
                    result = dbHelper.updateTable(StoreTable.getTableName(), values, whereClause, whereArgs) > 0;
                    if (result) {
                        // Only edits refresh the preferences, so a renamed store passes its new
                        // name.
                        updateSelectedPrefs(false);
                    }
                    break;
                case dsInsert:
                    values = toContentValues();
                    // The new row's id replaces the -5 marker, and any id above zero counts as
                    // success.
                    id = dbHelper.insertToTable(StoreTable.getTableName(), values);
                    result = id > 0;

                    break;
                default:
                    // Browse and any other state write nothing and report success.
                    result = true;
                    break;
            }
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        commitTransaction(result);
        // super.save runs only after a successful commit.
        return result && super.save();
    }

    /**
     * Called with true from delete and with false after a successful edit. On delete the values
     * passed are -2 with the tree title, or -1 with null for the move destination. On edit they
     * are this store's own id and name.
     */
    public final void updateSelectedPrefs(boolean calledOnDelete) {
        // Taken before the delete branch below, so the later check uses the state as it was on
        // entry.
        boolean wasSelected = id == AppPrefs.getSelectedStore().d();
        if (calledOnDelete && AppPrefs.getSelectedStore().d() == id) {
            AppPrefs.getSelectedStore().e(-2);
        }

        if (wasSelected) {
            AppPrefs.getSelectedStore().e(calledOnDelete ? -2 : id);

            StringPreference.Builder builder = StringPreference.c("preferences_selected_store_name");
            builder.b(null);
            builder.a().e(calledOnDelete ? ResUtils.getString(R.string.title_tree) : name);
        }

        if (id == AppPrefs.getSelectedMoveDestStoreId().d()) {
            AppPrefs.getSelectedMoveDestStoreId().e(calledOnDelete ? -1 : id);
            AppPrefs.getSelectedMoveDestStoreName().e(calledOnDelete ? null : name);
        }
    }

    /**
     * Returns true when another row already has this name. Edit mode leaves out the store's own
     * row by id, insert mode checks every row, and any other state runs no query and returns
     * false.
     */
    public boolean isNameUnique() {
        Cursor cursor = null;
        try {
            String whereClause;
            String[] whereArgs = null;
            switch (dbState) {
                case dsEdit:
                    whereClause = StoreTable.sqlBuilder()
                            .getIdColumn().notEqual("?").and()
                            .getNameColumn().equal("?")
                            .build();

                    whereArgs = new String[]{String.valueOf(id), name};
                    cursor = dbHelper.queryTable(StoreTable.getTableName(), whereClause, whereArgs);
                    return cursor.getCount() != 0;
                case dsInsert:
                    whereClause = StoreTable.sqlBuilder()
                            .getNameColumn().equal("?")
                            .build();

                    whereArgs = new String[]{name};
                    cursor = dbHelper.queryTable(StoreTable.getTableName(), whereClause, whereArgs);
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
            throw new ModelException(ResUtils.getString(R.string.mes_store_duplicate));
        }

        return true;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(StoreTable.getNameColumn(), name);
        // getList's name search matches against this lowercase copy. name must be non-null here;
        // save ensures this through validate.
        values.put(StoreTable.getNameLowerColumn(), name.toLowerCase());
        values.put(StoreTable.getParentIdColumn(), parentId);
        values.put(StoreTable.getColorColumn(), color);
        values.put(StoreTable.getHiddenColumn(), hidden ? 1 : 0);

        return values;
    }

    public final Cursor getList(int parentId, int groupSort, int listSort, boolean showHidden, String namePart) {
        StoreTable.StoreBuilder builder = StoreTable.sqlBuilder();

        if (!TextUtils.isEmpty(namePart)) {
            // Turns the raw text into a LIKE clause on the lowercase column before passing it on;
            // null or empty text goes through unchanged.
            namePart = builder.getNameLowerColumn().like(namePart.toLowerCase()).build();
        }

        String sql = StoreTable.getStoreListSql(parentId, groupSort, listSort, showHidden, namePart);
        return dbHelper.execQuery(sql, null);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final int getItemCount() {
        // Returns the count column of the first row, or 0 when the query yields no rows.
        Cursor cursor = dbHelper.execQuery(StoreTable.getCountSql(), null);
        int count = 0;

        if (cursor.moveToFirst()) {
            count = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
        }
        DbUtils.closeCursor(cursor);
        return count;
    }

    @Override
    public final String getObjectName() {
        return name;
    }

    @Override
    public final boolean hasSorted() {
        return sorter.hasSorted();
    }

    @Override
    public final boolean hasFiltered() {
        return filter.isFiltered();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Store) {
            Store other = (Store) obj;
            // Compares only the stored fields, which isModified relies on; tovarCount, sorter and
            // filter are ignored.
            return id == other.id
                    && hidden == other.hidden
                    && parentId == other.parentId
                    && color == other.color
                    && StringUtils.isEqual(name, other.name);
        }

        // Objects that are not a Store fall back to the inherited comparison.
        return super.equals(obj);
    }

    public class Builder {

    }

    /** Number of products in the store, for the store list. */
    public int tovarCount;

    public void setTovarCount(int tovarCount) {
        this.tovarCount = tovarCount;
    }
}
