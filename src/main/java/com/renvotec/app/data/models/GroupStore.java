/*
 * Maps one row of the group–store link table onto public fields and writes it back through
 * dbHelper inside a transaction. loadByGroupAndStore or getData fill the object from a cursor via
 * CloudGroupStoreMapper, and loadByGroupAndStore also sets dbState. save later reads dbState to
 * choose between an update, an insert or no write. save and delete each pair beginTransaction with
 * exactly one commitTransaction call, and a successful save then runs DbObject's save.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.GroupStoreTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.repos.mappers.CloudGroupStoreMapper;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;

public class GroupStore extends DbObject {

    /**
     * recordId mirrors the id column; loadByGroupAndStore sets it to -2 when no row matches, and a
     * successful insert replaces it with the new row id.
     */
    public int recordId;
    public int groupId;
    public int storeId;
    /**
     * toContentValues writes neither name nor flag, so save never stores them.
     */
    public String name;
    public boolean flag;

    /**
     * Looks the link up by both keys and sets dbState from the result. Exactly one row gives
     * dsEdit with fields read from the cursor; no row gives dsInsert with the two keys stored and
     * recordId -2; more than one row throws ModelException. dbState is set to dsBrowse first, so
     * after a throw save writes nothing.
     */
    public void loadByGroupAndStore(int groupId, int storeId) {
        dbState = DbState.dsBrowse;
        Cursor cursor = null;
        try {
            // Both values are bound through ? placeholders, in the same order as params below.
            String where = GroupStoreTable.sqlBuilder().getGroupIdColumn().equal("?").and().getStoreIdColumn().equal("?").build();
            String[] params = new String[]{String.valueOf(groupId), String.valueOf(storeId)};
            cursor = dbHelper.queryTable(GroupStoreTable.getTableName(), where, params);

            // Duplicate links for one group and store are treated as a data error rather than
            // picking one of them.
            if (cursor.getCount() > 1) {
                throw new ModelException(ResUtils.getString(R.string.error_list_data));
            }
            if (cursor.moveToFirst()) {
                // recordId is read from the base id column before the mapper fills the remaining
                // fields from the same row.
                recordId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                new CloudGroupStoreMapper<>().fillFromCursor(this, cursor);
                dbState = DbState.dsEdit;
            } else {
                recordId = -2;
                this.groupId = groupId;
                this.storeId = storeId;
                dbState = DbState.dsInsert;
            }
        } finally {
            // Runs on every exit, including the ModelException path, so the cursor is always
            // handed to closeCursor.
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public void inject() {
        StockApp.getInstance().getAppComponent().injectGroupStore(this);
        super.inject();
    }

    @Override
    public void getData(int id) {
        Cursor cursor = null;
        try {
            String where = GroupStoreTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] params = new String[]{String.valueOf(id)};
            cursor = dbHelper.queryTable(GroupStoreTable.getTableName(), where, params);

            if (cursor.moveToFirst()) {
                recordId = id;
                new CloudGroupStoreMapper<>().fillFromCursor(this, cursor);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    @Override
    public boolean save() {
        try {
            boolean result = false;
            // Each path below makes exactly one commitTransaction call: false when anything
            // throws, otherwise the result of the write.
            beginTransaction();
            try {
                ContentValues tovarValues = new ContentValues();
                switch (dbState) {
                    default:
                        result = true;
                        break;
                    case dsEdit: {
                        String whereClause = GroupStoreTable.sqlBuilder().getIdColumn().equal("?").build();
                        String[] whereArgs = new String[]{String.valueOf(recordId)};
                        tovarValues = toContentValues();

                        // The id column is added to the values so the update writes the same id
                        // back.
                        tovarValues.put(BaseTable.getIdColumn(), recordId);

                        if (dbHelper.updateTable(GroupStoreTable.getTableName(), tovarValues, whereClause, whereArgs) > 0) {
                            result = true;
                        }
                        break;
                    }
                    case dsInsert:
                        tovarValues = toContentValues();
                        // The return value of insertToTable becomes recordId; only a value above
                        // zero counts as success.
                        recordId = dbHelper.insertToTable(GroupStoreTable.getTableName(), tovarValues);
                        if (recordId > 0) {
                            result = true;
                        }
                        break;
                }
            } catch (Throwable e) {
                commitTransaction(false);
                throw e;
            }
            commitTransaction(result);

            if (result) {
                result = super.save();
            }
            return result;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions of super.save() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Only the two foreign keys are written. The id comes from the database on insert, and save
     * adds it on update.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(GroupStoreTable.getGroupIdColumn(), groupId);
        values.put(GroupStoreTable.getStoreIdColumn(), storeId);
        return values;
    }

    @Override
    public boolean delete() {
        beginTransaction();
        try {
            String whereClause = GroupStoreTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = new String[]{String.valueOf(recordId)};
            dbHelper.deleteFromTable(GroupStoreTable.getTableName(), whereClause, whereArgs);
        } catch (Throwable e) {
            commitTransaction(false);
            throw e;
        }
        commitTransaction(true);
        return true;
    }

    @Override
    public int getId() {
        return recordId;
    }

    @Override
    public int getItemCount() {
        int result = 0;

        Cursor cursor = dbHelper.execQuery(GroupStoreTable.getCountSql(), null);
        if (cursor.moveToFirst()) {
            result = DbUtils.getIntColumn(cursor, BaseTable.getCountColumn());
        }

        DbUtils.closeCursor(cursor);

        return result;
    }

    public class Builder {
    }
}
