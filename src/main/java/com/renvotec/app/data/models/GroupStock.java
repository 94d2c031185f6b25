/*
 * Holds the minimum quantity of one product group in one store, one row per store-and-group pair
 * in the group stock table. loadByStoreAndGroup either loads the pair's row and sets edit state,
 * or prepares an unsaved record in insert state. getData does the same for the currently selected
 * store. save then inserts or updates according to that state, and delete removes the record
 * inside a transaction.
 */
package com.renvotec.app.data.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.GroupStockTable;
import com.renvotec.app.data.database.orm.tables.StockTable;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;

public class GroupStock extends DbObject {
    public int groupStockId;
    public int groupId;
    public int storeId;
    public double minQuantity;

    @Override
    public final boolean save() throws Exception {
        this.beginTransaction();
        boolean status = true;
        ContentValues values = new ContentValues();
        try {
            switch (this.dbState) {
                case dsInsert:
                    values = toContentValues();
                    this.groupStockId = dbHelper.insertToTable(GroupStockTable.getTableName(), values);
                    // The new row id replaces the placeholder, and a value of zero or less marks
                    // failure.
                    status = this.groupStockId > 0;
                    break;
                case dsEdit:
                    String where = GroupStockTable.sqlBuilder().getIdColumn().equal("?").build();
                    String[] whereArgs = { String.valueOf(this.groupStockId) };
                    values = toContentValues();
                    values.put(BaseTable.getIdColumn(), this.groupStockId);
                    // The update succeeds only when at least one row with this id was changed.
                    status = dbHelper.updateTable(GroupStockTable.getTableName(), values, where, whereArgs) > 0;
                    break;
            }
        } finally {
            this.commitTransaction(status);
        }
        // super.save() only runs after a successful write.
        return status && super.save();
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(GroupStockTable.getGroupIdColumn(), this.groupId);
        values.put(GroupStockTable.getStoreIdColumn(), this.storeId);
        // The minimum quantity is stored as given, without rounding.
        values.put(GroupStockTable.getMinQuantityColumn(), this.minQuantity);

        return values;
    }

    @Override
    public final boolean delete() {
        // The delete runs inside a transaction. A throwable rolls it back and is rethrown. The row
        // count is not checked, so the result is always true when nothing is thrown.
        this.beginTransaction();
        try {
            String where = StockTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] whereArgs = { String.valueOf(this.groupStockId) };
            dbHelper.deleteFromTable(GroupStockTable.getTableName(), where, whereArgs);
        } catch (Throwable e) {
            this.commitTransaction(false);
            throw e;
        }
        this.commitTransaction(true);
        return true;
    }

    @Override
    public final void getData(int nId) {
        // The argument is treated as a group id, not a record id. For example, getData(7) with
        // store 3 selected loads the row for store 3 and group 7.
        int nStoreId = AppPrefs.getSelectedStore().getValue();
        loadByStoreAndGroup(nStoreId, nId);
    }

    @Override
    public final int getId() {
        return groupStockId;
    }

    @Override
    public final void inject() {
        StockApp.getInstance().getAppComponent().injectGroupStock(this);
        super.inject();
    }

    // Loads the record for the store and group, or prepares a new one if none exists
    public final void loadByStoreAndGroup(int SID, int groupId) {
        Cursor cursor = null;
        try {
            String where = GroupStockTable.sqlBuilder().getStoreIdColumn().equal("?").and().getGroupIdColumn().equal("?").build();
            String[] whereArgs = { String.valueOf(SID), String.valueOf(groupId) };
            cursor = dbHelper.queryTable(GroupStockTable.getTableName(), where, whereArgs);
            // More than one row for the same pair raises a ModelException before any field is
            // changed.
            if (cursor.getCount() > 1) {
                throw new ModelException(ResUtils.getString(R.string.group_stock_duplicate));
            }
            if (cursor.moveToFirst()) {
                // The record id is read from the row, while the store and group come from the
                // arguments.
                this.groupStockId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                this.storeId = SID;
                this.groupId = groupId;
                this.minQuantity = DbUtils.getDoubleColumn(cursor, GroupStockTable.getMinQuantityColumn());
                dbState = DbState.dsEdit;
            } else {
                // With no row, a placeholder id of -2 is set and the minimum is zeroed, so the
                // next save inserts the record.
                this.groupStockId = -2;
                this.storeId = SID;
                this.groupId = groupId;
                this.minQuantity = 0;
                dbState = DbState.dsInsert;
            }
        } finally {
            // The cursor is closed in finally, including when the duplicate check throws.
            DbUtils.closeCursor(cursor);
        }
    }

}
