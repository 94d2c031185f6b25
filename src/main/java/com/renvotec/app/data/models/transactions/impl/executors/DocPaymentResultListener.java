/*
 * Applies one incoming document-payment change to the executor's local object, choosing insert,
 * edit or delete by the action code fixed at construction. Insert and edit save only with a
 * positive documentId, so a payment whose document is not known locally is skipped and reported as
 * success.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.transactions.TransactionExecutor;

public final class DocPaymentResultListener implements TransactionExecutor.ExecutionResultListener {
    public final DocPaymentExecutor executor;
    public final int action;

    public DocPaymentResultListener(DocPaymentExecutor executor, int action) {
        this.action = action;
        this.executor = executor;
    }

    @Override
    public final boolean execute() {
        boolean resultOK;
        switch (action) {
            // Insert notifies even when documentId is not positive, then saves only if it is; with
            // documentId 0 the result is true and nothing is stored.
            case 0:
                resultOK = true;
                executor.notifyObjectChanged();
                if (executor.cloudObject.documentId > 0) {
                    executor.cloudObject.setDbState(DbState.dsInsert);
                    resultOK = executor.cloudObject.save();
                }
                break;
            // Edit needs both a positive paymentId and a positive documentId. Any other action
            // deletes by paymentId alone, and the return value of that delete does not change
            // resultOK.
            case 1:
                resultOK = true;
                if (executor.cloudObject.paymentId > 0) {
                    executor.notifyObjectChanged();
                    if (executor.cloudObject.documentId > 0) {
                        executor.cloudObject.setDbState(DbState.dsEdit);
                        resultOK = executor.cloudObject.save();
                    }
                }
                break;
            default:
                resultOK = true;
                if (executor.cloudObject.paymentId > 0) {
                    executor.notifyObjectChanged();
                    executor.cloudObject.delete();
                }
                break;
        }
        return resultOK;
    }
}
