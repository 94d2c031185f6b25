/*
 * Applies a synced transaction to store data. Each check method hands executeTransaction a
 * StoreExecutionListener with an operation code and, on a true result, stores a new
 * StoreUpdateEvent for getEvent. Dependencies are injected through the application's component
 * before the base committer setup runs.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.firebase.FirebaseObject;
import com.renvotec.app.data.models.firebase.Store;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionExecutor;
import com.renvotec.app.events.BaseEvent;
import com.renvotec.app.events.StoreUpdateEvent;

public class StoreExecutor extends TransactionExecutor<Store, CloudStore> {
    /**
     * Null until a check returns true; a later failed check does not clear it, so getEvent reports
     * the last success.
     */
    public StoreUpdateEvent updateEvent;

    public StoreExecutor(FirebaseObject firebaseObject, Transaction transaction) {
        super(firebaseObject, transaction);
    }

    @Override
    public final boolean checkAdd() {
        // Codes here: add 0, update 1, delete 2.
        boolean res = executeTransaction(new StoreExecutionListener(this, 0));
        if (res) {
            updateEvent = new StoreUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkUpdate() {
        boolean res = executeTransaction(new StoreExecutionListener(this, 1));
        if (res) {
            updateEvent = new StoreUpdateEvent();
        }
        return res;
    }

    @Override
    public final boolean checkDelete() {
        boolean res = executeTransaction(new StoreExecutionListener(this, 2));
        if (res) {
            updateEvent = new StoreUpdateEvent();
        }
        return res;
    }

    @Override
    public final BaseEvent getEvent() {
        return updateEvent;
    }

    @Override
    public final void initCommitter() {
        // This instance is injected first, so the base setup sees its injected fields already
        // assigned.
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectStoreExecutor(this);
        super.initCommitter();
    }
}
