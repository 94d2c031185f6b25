/*
 * Applies a change to a custom-column list value in the local cloud record: operation 0 edits, 1
 * deletes and other codes insert. Edit and delete need a value id above zero, and edit and insert
 * also need a parent column id above zero before anything is saved. The notification is sent
 * before the column check, so a value with no valid column is still reported as changed while
 * nothing is saved and true is returned.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class TovarCustomColumnListValueExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final TovarCustomColumnListValueExecutor executor;

    public TovarCustomColumnListValueExecutionListener(TovarCustomColumnListValueExecutor tovarCustomColumnListValueExecutor, int operation){
        this.operation = operation;
        this.executor = tovarCustomColumnListValueExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                if (executor.cloudObject.id > 0) {
                    executor.notifyObjectChanged();
                    if (executor.cloudObject.columnId > 0) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        return executor.cloudObject.save();
                    }
                }
                return true;
            case 1:
                if (executor.cloudObject.id > 0) {
                    executor.notifyObjectChanged();
                    // The delete outcome is returned, so a failed delete yields false.
                    return executor.cloudObject.delete();
                }
                return true;
            default:
                executor.notifyObjectChanged();
                if (executor.cloudObject.columnId > 0) {
                    executor.cloudObject.setDbState(DbState.dsInsert);
                    return executor.cloudObject.save();
                }
                return true;
        }
    }
}
