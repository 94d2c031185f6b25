/*
 * Mirrors a group-store change into the local cloud record: operation 0 inserts, 1 edits and any
 * other code deletes. Inserts and edits are written only when the executor is syncable and the
 * group id is above zero. Otherwise the change is still notified and true is returned, so a
 * skipped write does not fail the transaction.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class GroupStoreExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final GroupStoreExecutor executor;

    public GroupStoreExecutionListener(GroupStoreExecutor groupStoreExecutor, int operation){
        this.operation = operation;
        this.executor = groupStoreExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                executor.notifyObjectChanged();
                if (executor.isSyncable() && executor.cloudObject.groupId > 0) {
                    executor.cloudObject.setDbState(DbState.dsInsert);
                    return executor.cloudObject.save();
                }
                return true;
            case 1:
                // The edit path needs a stored record id above zero. For example, a recordId of 0
                // skips both the notification and the save.
                if (executor.cloudObject.recordId > 0) {
                    executor.notifyObjectChanged();
                    if (executor.isSyncable() && executor.cloudObject.groupId > 0) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        return executor.cloudObject.save();
                    }
                }
                return true;
            default:
                if (executor.cloudObject.recordId > 0) {
                    executor.notifyObjectChanged();
                    // The delete result is returned, so a failed delete yields false.
                    return executor.cloudObject.delete();
                }
                return true;
        }
    }

}
