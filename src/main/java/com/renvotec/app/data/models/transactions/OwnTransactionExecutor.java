/*
 * Contract through which an executor reports, via isExecutable, whether it can run.
 */
package com.renvotec.app.data.models.transactions;

public interface OwnTransactionExecutor {
    boolean isExecutable();
}
