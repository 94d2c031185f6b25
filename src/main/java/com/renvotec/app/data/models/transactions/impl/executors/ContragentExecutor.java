/*
 * Applies a synced transaction to contragent data. Each check method passes executeTransaction a
 * ContragentResultListener tagged with an operation code and, when that call returns true, stores
 * a new ContragentUpdateEvent for getEvent to hand back. Before the base committer setup runs, the
 * executor asks the application's component to inject its dependencies.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.firebase.Contragent;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.ContragentUpdateEvent;

public class ContragentExecutor extends TransactionExecutor<Contragent, CloudContragent> {

    /**
     * Stays null until some check succeeds, and a later failed check does not clear it, so
     * getEvent returns the event from the most recent success or null.
     */
    public ContragentUpdateEvent updateEvent;

    public ContragentExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    // The listener's second argument selects which operation it performs.
    @Override
    public final boolean checkAdd() {
        // The codes are set per class: here add is 0, delete 1 and update 2, while
        // CustomColumnExecutor passes 1 for add.
        boolean res = executeTransaction(new ContragentResultListener(this, 0));
        if (res) {
            updateEvent = new ContragentUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new ContragentResultListener(this, 2));
        if (res) {
            updateEvent = new ContragentUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new ContragentResultListener(this, 1));
        if (res) {
            updateEvent = new ContragentUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // Injection into this instance runs first, so the base setup starts with the injected
        // fields already set.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectContragentExecutor(this);
        super.initCommitter();
    }
}
