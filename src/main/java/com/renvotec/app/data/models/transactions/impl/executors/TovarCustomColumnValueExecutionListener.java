/*
 * Applies a per-tovar custom-column value change to the local cloud record: operation 0 deletes, 1
 * edits and other codes upsert. The upsert path queries for a row already holding this tovar and
 * column pair. If one is found, it loads that row through the repository's currentValue, copies
 * its ids onto the outgoing object and saves as an edit; otherwise it saves as an insert. Edit and
 * upsert are written only when both tovar and column ids are above zero.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import android.database.Cursor;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.utils.DbUtils;

public final class TovarCustomColumnValueExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final TovarCustomColumnValueExecutor executor;

    public TovarCustomColumnValueExecutionListener(TovarCustomColumnValueExecutor tovarCustomColumnValueExecutor, int operation){
        this.operation = operation;
        this.executor = tovarCustomColumnValueExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                if (executor.cloudObject.valueId > 0) {
                    executor.notifyObjectChanged();
                    return executor.cloudObject.delete();
                }
                return true;
            case 1:
                // Editing needs a value id above zero to notify, and valid tovar and column ids to
                // save. Otherwise true is returned.
                if (executor.cloudObject.valueId > 0) {
                    executor.notifyObjectChanged();
                    if (executor.cloudObject.tovarId > 0
                            && executor.cloudObject.tovarColumnId > 0) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        return executor.cloudObject.save();
                    }
                }
                return true;
            default:
                executor.notifyObjectChanged();
                if (executor.cloudObject.tovarId > 0 && executor.cloudObject.tovarColumnId > 0) {
                    // look up an existing value row for this tovar and column
                    TovarCustomColumnRepository repository = executor.customColumnRepository;
                    // The SQL for this tovar and column pair runs directly through the helper held
                    // by the repository's currentValue.
                    String valueIdSql = TovarCustomColumnValueTable.getValueIdForTovarColumn(
                            executor.cloudObject.tovarId, executor.cloudObject.tovarColumnId);
                    StockDbHelper dbHelper = repository.currentValue.dbHelper;
                    TovarCustomColumnValue currentValue = null;
                    Cursor cursor = dbHelper.execQuery(valueIdSql, null);
                    // -1 means no row was found and stays so when the query returns nothing.
                    int existingValueId = -1;
                    try {
                        if (cursor.moveToFirst()) {
                            existingValueId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                        }
                    } finally {
                        // Closing in finally releases the cursor even if reading the id column
                        // throws.
                        DbUtils.closeCursor(cursor);
                    }
                    if (existingValueId != -1) {
                        // currentValue is the repository's own instance, loaded by getData and
                        // then read in place rather than copied.
                        repository.currentValue.getData(existingValueId);
                        currentValue = repository.currentValue;
                    }
                    DbState dbState;
                    if (currentValue != null) {
                        // Copying the stored ids makes the save update the existing row. For
                        // example, tovar 7 and column 3 with a stored row 42 saves as an edit of
                        // 42 instead of inserting a second row for the pair.
                        executor.cloudObject.valueId = currentValue.valueId;
                        executor.cloudObject.tovarId = currentValue.tovarId;
                        executor.cloudObject.tovarColumnId = currentValue.tovarColumnId;
                        dbState = DbState.dsEdit;
                    } else {
                        dbState = DbState.dsInsert;
                    }
                    executor.cloudObject.setDbState(dbState);
                    return executor.cloudObject.save();
                }
                return true;
        }
    }
}
