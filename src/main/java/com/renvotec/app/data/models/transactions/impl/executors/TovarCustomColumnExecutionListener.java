/*
 * Applies a custom-column change to the local cloud record: operation 0 deletes, 1 edits and any
 * other code inserts, an order unlike the tag and measure listeners. Delete and edit run only for
 * a column id above zero and otherwise return true. Inserts always notify and return the save
 * result.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class TovarCustomColumnExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final TovarCustomColumnExecutor executor;

    public TovarCustomColumnExecutionListener(TovarCustomColumnExecutor tovarCustomColumnExecutor, int operation){
        this.operation = operation;
        this.executor = tovarCustomColumnExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                // A column id of 0 or less skips the notification as well as the delete.
                if (executor.cloudObject.columnId > 0) {
                    executor.notifyObjectChanged();
                    return executor.cloudObject.delete();
                }
                return true;
            case 1:
                if (executor.cloudObject.columnId > 0) {
                    executor.notifyObjectChanged();
                    executor.cloudObject.setDbState(DbState.dsEdit);
                    return executor.cloudObject.save();
                }
                return true;
            default:
                executor.notifyObjectChanged();
                executor.cloudObject.setDbState(DbState.dsInsert);
                return executor.cloudObject.save();
        }
    }
}
