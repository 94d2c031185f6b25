/*
 * Applies one incoming change to the executor's local contragent object. The action code fixed at
 * construction picks insert, edit or delete. execute() is the result-listener callback from
 * TransactionExecutor, and its boolean reports whether the local write succeeded.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class ContragentResultListener implements TransactionExecutor.ExecutionResultListener {
    public final ContragentExecutor executor;
    public final int action;

    public ContragentResultListener(ContragentExecutor contragentExecutor, int action) {
        this.action = action;
        this.executor = contragentExecutor;
    }

    @Override
    public final boolean execute() {
        boolean resultOK;
        // Action 0 inserts with no id check. Action 1 edits and any other value deletes, but both
        // only when the object already has a positive id; otherwise they return true and write
        // nothing.
        switch (action) {
            case 0:
                executor.notifyObjectChanged();
                executor.cloudObject.setDbState(DbState.dsInsert);
                resultOK = executor.cloudObject.save();
                break;
            case 1:
                resultOK = true;
                if (executor.cloudObject.id > 0) {
                    executor.notifyObjectChanged();
                    executor.cloudObject.setDbState(DbState.dsEdit);
                    resultOK = executor.cloudObject.save();
                }
                break;
            default:
                resultOK = true;
                if (executor.cloudObject.id > 0) {
                    executor.notifyObjectChanged();
                    // If ensureNotInDocuments throws ModelException, the record is kept and true
                    // is returned, so a blocked delete still counts as success.
                    try {
                        executor.cloudObject.ensureNotInDocuments();
                    } catch (ModelException e) {
                        // ignore
                        e.printStackTrace();
                        return true;
                    }
                    // The return value of delete is not captured, so resultOK keeps the true set
                    // at the start of this branch.
                    executor.cloudObject.delete();
                }
                break;
        }
        return resultOK;
    }
}
