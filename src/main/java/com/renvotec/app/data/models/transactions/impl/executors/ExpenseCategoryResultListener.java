/*
 * Applies one incoming expense-category change to the executor's local category: action 0 inserts,
 * 1 deletes and any other value edits. Delete and edit run only for a categoryId that is positive
 * or exactly -3. Any other id returns true without touching the database.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class ExpenseCategoryResultListener implements TransactionExecutor.ExecutionResultListener {
    public final ExpenseCategoryExecutor executor;
    public final int action;

    public ExpenseCategoryResultListener(ExpenseCategoryExecutor executor, int action) {
        this.action = action;
        this.executor = executor;
    }

    @Override
    public final boolean execute() {
        boolean resultOK;
        switch (action) {
            case 0:
                // Insert has no id check, so it always notifies and saves with DbState.dsInsert;
                // the result is what save returns.
                executor.notifyObjectChanged();
                executor.cloudObject.setDbState(DbState.dsInsert);
                resultOK = executor.cloudObject.save();
                break;
            case 1: {
                resultOK = true;
                int categoryId = executor.cloudObject.categoryId;
                // non-positive ids are skipped, except the special id -3
                if (categoryId > 0 || categoryId == -3) {
                    executor.notifyObjectChanged();
                    resultOK = executor.cloudObject.delete();
                }
                break;
            }
            default: {
                resultOK = true;
                int categoryId = executor.cloudObject.categoryId;
                // The id rule is the same as in the delete branch: id 7 or -3 is edited, while 0
                // or -1 is skipped.
                if (categoryId > 0 || categoryId == -3) {
                    executor.notifyObjectChanged();
                    executor.cloudObject.setDbState(DbState.dsEdit);
                    resultOK = executor.cloudObject.save();
                }
                break;
            }
        }
        return resultOK;
    }
}
