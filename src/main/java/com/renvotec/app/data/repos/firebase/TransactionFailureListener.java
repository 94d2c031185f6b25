/*
 * Records a failed transaction batch save. The exception is turned into text and written through
 * the repository's cloud log writer as a saveTransactionError entry tied to the transaction. It
 * only logs the failure and takes no other action.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnFailureListener;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.models.firebase.LogObject;
import com.renvotec.app.data.models.firebase.LogType;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.utils.StringUtils;

public final class TransactionFailureListener implements OnFailureListener {
    public final TransactionRepository repository;
    public final Transaction transaction;

    public TransactionFailureListener(TransactionRepository transactionRepository, Transaction transaction) {
        this.repository = transactionRepository;
        this.transaction = transaction;
    }

    @Override
    public final void onFailure(Exception exc) {
        TransactionRepository transactionRepository = this.repository;
        String errorText = "Execute save transaction batch failed: " + StringUtils.exceptionToString(exc);
        CloudLogWriter logWriter = transactionRepository.logWriter;
        // The log writer is read from the repository when the failure arrives, and the entry
        // carries the transaction that failed to save.
        logWriter.writeLog(LogObject.getLog(errorText, LogType.saveTransactionError, this.transaction));
    }
}
