/*
 * Applies an expense change to the local cloud record once a transaction runs, and the operation
 * code given at construction picks insert, edit or delete. Each branch that writes first tells the
 * executor the object changed. It then returns the save or delete result, or true when nothing is
 * written.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class ExpenseExecutionListener implements TransactionExecutor.ExecutionResultListener {

    public final int operation;

    public final ExpenseExecutor executor;

    public ExpenseExecutionListener(ExpenseExecutor expenseExecutor, int operation){
        this.operation = operation;
        this.executor = expenseExecutor;
    }

    @Override public final boolean execute() {
        switch (operation) {
            case 0:
                executor.notifyObjectChanged();
                if (executor.isSyncable()) {
                    executor.cloudObject.setDbState(DbState.dsInsert);
                    return executor.cloudObject.save();
                }
                return true;
            case 1:
                // Edits and deletes need a stored expense id above zero. With an id of 0 or less,
                // nothing is notified or written and true is returned.
                if (executor.cloudObject.expenseId > 0) {
                    executor.notifyObjectChanged();
                    if (executor.isSyncable()) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        return executor.cloudObject.save();
                    }
                }
                return true;
            default:
                if (executor.cloudObject.expenseId > 0) {
                    executor.notifyObjectChanged();
                    return executor.cloudObject.delete();
                }
                return true;
        }
    }
}
