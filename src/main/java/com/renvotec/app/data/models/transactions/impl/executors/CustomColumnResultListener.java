/*
 * Writes one incoming custom-column change to the local object held by the executor, with the
 * constructor's action code choosing delete, insert or edit. Each write path calls
 * notifyObjectChanged first. The returned flag is the result of save or delete, or true when
 * nothing needed writing.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class CustomColumnResultListener implements TransactionExecutor.ExecutionResultListener {
    public final CustomColumnExecutor executor;
    public final int action;

    public CustomColumnResultListener(CustomColumnExecutor executor, int action) {
        this.action = action;
        this.executor = executor;
    }

    @Override
    public final boolean execute() {
        boolean resultOK;
        // Action 0 deletes and the default edits, both only when columnId is positive; e.g.
        // columnId 0 returns true with no notification. Action 1 inserts with no id check.
        switch (action) {
            case 0:
                resultOK = true;
                if (executor.cloudObject.columnId > 0) {
                    executor.notifyObjectChanged();
                    resultOK = executor.cloudObject.delete();
                }
                break;
            case 1:
                executor.notifyObjectChanged();
                executor.cloudObject.setDbState(DbState.dsInsert);
                resultOK = executor.cloudObject.save();
                break;
            default:
                resultOK = true;
                if (executor.cloudObject.columnId > 0) {
                    executor.notifyObjectChanged();
                    executor.cloudObject.setDbState(DbState.dsEdit);
                    resultOK = executor.cloudObject.save();
                }
                break;
        }
        return resultOK;
    }
}
