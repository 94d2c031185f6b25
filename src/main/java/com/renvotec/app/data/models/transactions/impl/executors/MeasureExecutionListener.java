/*
 * Writes a measure change to the local cloud record: operation 0 edits, 1 deletes and any other
 * code inserts. Edit and delete run only for a record id above zero and otherwise return true
 * without notifying. The insert path always notifies and returns the save result.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class MeasureExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final MeasureExecutor executor;

    public MeasureExecutionListener(MeasureExecutor measureExecutor, int operation){
        this.operation = operation;
        this.executor = measureExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                if (executor.cloudObject.recordId > 0) {
                    executor.notifyObjectChanged();
                    // dsEdit is set before save, which takes no arguments, so the state set here
                    // is the only mode that reaches the write.
                    executor.cloudObject.setDbState(DbState.dsEdit);
                    return executor.cloudObject.save();
                }
                return true;
            case 1:
                if (executor.cloudObject.recordId > 0) {
                    executor.notifyObjectChanged();
                    // The delete outcome is returned to the caller.
                    return executor.cloudObject.delete();
                }
                return true;
            default:
                executor.notifyObjectChanged();
                executor.cloudObject.setDbState(DbState.dsInsert);
                return executor.cloudObject.save();
        }
    }
}
