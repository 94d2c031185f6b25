/*
 * Applies a synced transaction to document payment data. Each check method builds a
 * DocPaymentResultListener with an operation code, runs it through executeTransaction and, on a
 * true result, stores a new DocPaymentUpdateEvent that getEvent returns. The application's
 * component injects the executor's dependencies before the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudDocumentPayment;
import com.renvotec.app.data.models.firebase.DocumentPayment;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.DocPaymentUpdateEvent;

public class DocPaymentExecutor extends TransactionExecutor<DocumentPayment, CloudDocumentPayment> {

    /**
     * Remains null until a check returns true; a later failure does not reset it, so the last
     * successful check decides what getEvent returns.
     */
    public DocPaymentUpdateEvent updateEvent;

    public DocPaymentExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here match ContragentExecutor: add 0, delete 1, update 2.
        boolean res = executeTransaction(new DocPaymentResultListener(this, 0));
        if (res) {
            updateEvent = new DocPaymentUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new DocPaymentResultListener(this, 2));
        if (res) {
            updateEvent = new DocPaymentUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new DocPaymentResultListener(this, 1));
        if (res) {
            updateEvent = new DocPaymentUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // This injection call precedes the base setup, so the setup runs with the injected fields
        // already assigned.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectDocPaymentExecutor(this);
        super.initCommitter();
    }
}
