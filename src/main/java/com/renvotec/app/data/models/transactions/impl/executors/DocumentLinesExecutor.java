/*
 * Applies a synced transaction to document line data and, as an OwnTransactionExecutor, also
 * provides isExecutable. Every check passes executeTransaction a DocumentLinesResultListener with
 * its own code, and any success replaces the DocumentLinesUpdateEvent that getEvent returns.
 * updateTimeStamp writes the transaction time into the cloud object's rowVersion. The
 * application's component injects this executor, including its transactionRepository field, before
 * the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.firebase.DocumentLines;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.OwnTransactionExecutor;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.DocumentLinesUpdateEvent;
import com.renvotec.app.data.repos.firebase.TransactionRepository;

import javax.inject.Inject;

public class DocumentLinesExecutor extends TransactionExecutor<DocumentLines, CloudDocumentLines> implements OwnTransactionExecutor {
    /**
     * Null until a check, isExecutable included, returns true; failures leave an earlier event
     * untouched.
     */
    public DocumentLinesUpdateEvent updateEvent;

    public DocumentLinesExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here: add 3, update 0, delete 2, isExecutable 1, which differ from
        // DocumentExecutor's delete 1 and isExecutable 2.
        boolean res = executeTransaction(new DocumentLinesResultListener(this, 3));
        if (res) {
            updateEvent = new DocumentLinesUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new DocumentLinesResultListener(this, 0));
        if (res) {
            updateEvent = new DocumentLinesUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new DocumentLinesResultListener(this, 2));
        if (res) {
            updateEvent = new DocumentLinesUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // Injection comes before the base setup, so transactionRepository is assigned by the time
        // that setup runs.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectDocumentLinesExecutor(this);
        super.initCommitter();
    }

    @Override
    public final boolean isExecutable() {
        // Success here replaces updateEvent too, so getEvent reflects this call as well as the
        // checks.
        boolean res = executeTransaction(new DocumentLinesResultListener(this, 1));
        if (res) {
            updateEvent = new DocumentLinesUpdateEvent();
        }
        return res;
    }

    public final void updateTimeStamp() {
        // A missing timestamp leaves rowVersion at its current value.
        if (transaction.getTimeStamp() == null) {
            return;
        }
        // rowVersion takes epoch milliseconds from the timestamp, e.g. a stamp two seconds after
        // the epoch gives 2000.
        cloudObject.rowVersion = transaction.getTimeStamp().getTime();
    }

    /**
     * Set by field injection, not by the constructor, so it has no value right after construction.
     */
    @Inject
    public TransactionRepository transactionRepository;
}
