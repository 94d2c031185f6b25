/*
 * Writes a tag change to the local cloud record: operation 0 edits, 1 deletes and any other code
 * inserts. Edit and delete need a tag id above zero. The insert path notifies and returns the save
 * result without any id check.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class TagExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final TagExecutor executor;

    public TagExecutionListener(TagExecutor tagExecutor, int operation){
        this.operation = operation;
        this.executor = tagExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                // With an id of 0 or below, this branch neither notifies nor writes, and it
                // reports success so the caller sees no failure.
                if (executor.cloudObject.id > 0) {
                    executor.notifyObjectChanged();
                    executor.cloudObject.setDbState(DbState.dsEdit);
                    return executor.cloudObject.save();
                }
                return true;
            case 1:
                if (executor.cloudObject.id > 0) {
                    executor.notifyObjectChanged();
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
